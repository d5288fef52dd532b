package fr.telvotra.admintool.managers;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps a player's own inventory and armour aside while they are in staff mode, keyed by UUID string as
 * Main.mod is.
 */
public class InventoryManager 
{
	private static HashMap<String, ItemStack[]> contents = new HashMap<String, ItemStack[]>();
	private static HashMap<String, ItemStack[]> armor = new HashMap<String, ItemStack[]>();

	public static void saveInventory(Player p)
	{
		contents.put(p.getUniqueId().toString(), p.getInventory().getContents());
		armor.put(p.getUniqueId().toString(), p.getInventory().getArmorContents());
		// Emptied so the staff tools land in slots 0 to 5.
		p.getInventory().clear();
		p.getInventory().setArmorContents(new ItemStack[4]);
	}
	public static void loadInventory(Player p)
	{
		// Putting the kept contents back replaces the staff tools.
		p.getInventory().setContents(contents.remove(p.getUniqueId().toString()));
		p.getInventory().setArmorContents(armor.remove(p.getUniqueId().toString()));
	}
}
