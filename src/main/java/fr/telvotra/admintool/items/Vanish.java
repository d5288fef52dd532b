/*
 * Toggles vanish for staff in mod mode with the vanish item. Right-clicking with an item named by
 * Vanish.name calls VanishManager to vanish or reappear, depending on whether the player's UUID
 * string is in Main.vanish. It also swaps the held dye to data value 10 while vanished and data
 * value 8 while visible.
 */
package fr.telvotra.admintool.items;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.managers.TitleActionBarManager;
import fr.telvotra.admintool.managers.VanishManager;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Vanish implements Listener{
	
	public Main pl;
	private FileConfiguration config;
	
	public Vanish(Main main) {
		pl = main;
		this.config = pl.getConfig();
	}
	
	@EventHandler
	public void onClick(PlayerInteractEvent e) {

		Player p = e.getPlayer();

		// The two dyes differ only in data value and share the configured name, so either one
		// passes the name check below.
		ItemStack vanish = new ItemStack(Material.INK_SACK, 1, (short) 10);
		ItemMeta vanishm = vanish.getItemMeta();
		vanishm.setDisplayName(config.getString("Vanish" + ".name").replaceAll("&", "§"));
		vanish.setItemMeta(vanishm);

		ItemStack vanishof = new ItemStack(Material.INK_SACK, 1, (short) 8);
		ItemMeta vanishofm = vanishof.getItemMeta();
		vanishofm.setDisplayName(config.getString("Vanish" + ".name").replaceAll("&", "§"));
		vanishof.setItemMeta(vanishofm);

		if(Main.mod.contains(p.getUniqueId().toString())) {
			
			if(e.getItem() != null) {
			
			if(config.getString("Vanish" + ".name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

				if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {

					if(!Main.vanish.contains(p.getUniqueId().toString())) {

						TitleActionBarManager.sendActionBar(p, config.getString("Vanish" + ".vanish_enable").replaceAll("&", "§"));

						// Copies of the visible form elsewhere in the inventory are cleared before
						// the vanished form is put in hand.
						p.getInventory().remove(vanishof);
						p.setItemInHand(vanish);
						p.updateInventory();

						VanishManager.vanishOn(p);

					}else {

						TitleActionBarManager.sendActionBar(p, config.getString("Vanish" + ".vanish_disable").replaceAll("&", "§"));

						p.getInventory().remove(vanish);
						p.setItemInHand(vanishof);
						p.updateInventory();

						VanishManager.vanishOff(p);


					}
				}

				// Any interaction with the item is cancelled, left clicks included.
				e.setCancelled(true);
			}
		}else {
			return;
		}
	
	if(e.getItem() == null) {

		return;

	}
	
	}else {
			
			return;
			
		}
	}
}
