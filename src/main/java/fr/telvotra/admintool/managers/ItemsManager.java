/*
 * Gives a player the six staff tool items, each named from config.yml with & turned into the §
 * colour marker. The items are built anew on each call and added in a fixed order, so a second
 * call gives the same tools again.
 */
package fr.telvotra.admintool.managers;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemsManager {
	
	public static void ItemsGive(Player p) {
	       File yml = new File("plugins//S-AdminTool//config.yml"); 
	       YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
		 
			   ItemStack randomtp = new ItemStack(Material.EYE_OF_ENDER);
			   ItemMeta randomtpmeta = randomtp.getItemMeta();
			   // Lure at level 10 gives the eye the enchanted glint. Level 10 is above Lure's
			   // normal maximum, so the third argument, which lets the level limit be ignored, has
			   // to be true.
			   randomtpmeta.addEnchant(Enchantment.LURE, 10, true);
			   randomtpmeta.setDisplayName(config.getString("RandomTeleporter.name").replaceAll("&", "§"));
			   randomtp.setItemMeta(randomtpmeta);
			   
			   ItemStack vanish = new ItemStack(Material.INK_SACK, 1, (short) 10); 
			   ItemMeta vanishm = vanish.getItemMeta();
			   vanishm.setDisplayName(config.getString("Vanish.name").replaceAll("&", "§"));
			   vanish.setItemMeta(vanishm);
		
		       ItemStack speedof = new ItemStack(Material.SULPHUR, 1); 
		       ItemMeta speedofm = speedof.getItemMeta();
		       speedofm.setDisplayName(config.getString("Speed.name").replaceAll("&", "§"));
		       speedof.setItemMeta(speedofm);
		       
		       ItemStack freeze = new ItemStack(Material.PACKED_ICE, 1); 
		       ItemMeta freezem = freeze.getItemMeta();
		       freezem.setDisplayName(config.getString("Freeze.name").replaceAll("&", "§"));
		       freeze.setItemMeta(freezem);
		       
		       ItemStack checker = new ItemStack(Material.PAPER, 1); 
		       ItemMeta checkermeta = checker.getItemMeta();
		       checkermeta.setDisplayName(config.getString("Checker.name").replaceAll("&", "§"));
		       checker.setItemMeta(checkermeta);
		       
		       ItemStack report = new ItemStack(Material.CHEST, 1); 
		       ItemMeta reportmeta = report.getItemMeta();
		       reportmeta.setDisplayName(config.getString("Report.name").replaceAll("&", "§"));
		       report.setItemMeta(reportmeta);
		       
		   	   // addItem fills the first free or stackable slots in this order. Its return value,
		   	   // which holds the items that did not fit, is not used here, so with a full
		   	   // inventory those tools are not given.
		   	   p.getInventory().addItem(randomtp);
		   	   p.getInventory().addItem(vanish);
		   	   p.getInventory().addItem(speedof);
		   	   p.getInventory().addItem(freeze);
		       p.getInventory().addItem(checker);
		       p.getInventory().addItem(report);
	}

}
