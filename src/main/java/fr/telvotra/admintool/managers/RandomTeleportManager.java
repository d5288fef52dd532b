/*
 * Builds and opens a 27-slot selector menu with two named items; its title and labels come from
 * the RandomTeleporter section of config.yml.
 */
package fr.telvotra.admintool.managers;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RandomTeleportManager 
{
	public static void openInventory(Player p)
	{
		// config.yml is read from disk on every call, so edits to the file show without a reload.
		File yml = new File("plugins//S-AdminTool//config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
		
		Inventory randominventory = Bukkit.createInventory(null, 27, config.getString("RandomTeleporter.selector_inventory_name").replaceAll("&", "§"));
		
		ItemStack mine = new ItemStack(Material.IRON_PICKAXE, 1);
		ItemMeta minemeta = mine.getItemMeta();
		minemeta.setDisplayName(config.getString("RandomTeleporter.mine").replaceAll("&", "§"));
		mine.setItemMeta(minemeta);
		
		ItemStack random = new ItemStack(Material.EYE_OF_ENDER, 1);
		ItemMeta randommeta = random.getItemMeta();
		randommeta.setDisplayName(config.getString("RandomTeleporter.random").replaceAll("&", "§"));
		// The third argument lifts the level cap, which allows level 10.
		randommeta.addEnchant(Enchantment.LURE, 10, true);
		random.setItemMeta(randommeta);
		
		// In three rows of nine, slots 12 and 14 sit in the middle row on either side of slot 13.
		randominventory.setItem(12, random);
		randominventory.setItem(14, mine);
		p.openInventory(randominventory);
	}
}
