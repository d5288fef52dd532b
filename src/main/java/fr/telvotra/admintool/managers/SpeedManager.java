/*
 * Toggles high walk and fly speed, tracking the player by UUID string in Main.speed; speedOff sets
 * walk 0.2 and fly 0.1.
 */
package fr.telvotra.admintool.managers;

import fr.telvotra.admintool.Main;

import org.bukkit.entity.Player;

public class SpeedManager 
{
	public static void speedOn(Player p)
	{
		Main.speed.add(p.getUniqueId().toString());
		p.setWalkSpeed(0.99F);
		p.setFlySpeed(0.99F);
	}
	public static void speedOff(Player p)
	{
		Main.speed.remove(p.getUniqueId().toString());
		p.setWalkSpeed(0.2F);
		p.setFlySpeed(0.1F);
	}
}
