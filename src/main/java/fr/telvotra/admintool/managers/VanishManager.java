/*
 * vanishOn adds the player's UUID string to Main.vanish, hides them from everyone online, then
 * shows them again to holders of admintool.view or admintool.*; vanishOff removes the entry and
 * shows them to all.
 */
package fr.telvotra.admintool.managers;

import fr.telvotra.admintool.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class VanishManager 
{
	public static void vanishOn(Player p)
	{
		Main.vanish.add(p.getUniqueId().toString());
		for(Player all : Bukkit.getOnlinePlayers()) 
		{
			all.hidePlayer(p);
			if(all.hasPermission("admintool.view") || all.hasPermission("admintool.*"))
			{
				all.showPlayer(p);
			}
		}
	}
	public static void vanishOff(Player p)
	{
		Main.vanish.remove(p.getUniqueId().toString());
		for(Player all : Bukkit.getOnlinePlayers())
		{
			all.showPlayer(p);
		}
	}
}
