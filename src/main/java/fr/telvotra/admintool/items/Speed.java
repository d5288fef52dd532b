/*
 * Toggles fast movement for staff in mod mode with the speed item. A right click with an item
 * named by Speed.name switches the player in or out of Main.speed through SpeedManager, shows an
 * action bar message and swaps the held item between a sugar form and a sulphur form that share
 * that name.
 */
package fr.telvotra.admintool.items;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.managers.SpeedManager;
import fr.telvotra.admintool.managers.TitleActionBarManager;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Speed implements Listener{
	
	public Main pl;
	private FileConfiguration config;
	
	public Speed(Main main) {
		pl = main;
		this.config = pl.getConfig();
	}
	

	@EventHandler
	public void onClick(PlayerInteractEvent e) {

		Player p = e.getPlayer();

		// Both forms carry the same configured name, so the name check below matches the item in
		// either state.
		ItemStack speed = new ItemStack(Material.SUGAR, 1);
		ItemMeta speedm = speed.getItemMeta();
		speedm.setDisplayName(config.getString("Speed" + ".name").replaceAll("&", "§"));
		speed.setItemMeta(speedm);

		ItemStack speedof = new ItemStack(Material.SULPHUR, 1);
		ItemMeta speedofm = speedof.getItemMeta();
		speedofm.setDisplayName(config.getString("Speed" + ".name").replaceAll("&", "§"));
		speedof.setItemMeta(speedofm);

		if(Main.mod.contains(p.getUniqueId().toString())) {
			
			if(e.getItem() != null) {
			
			if(config.getString("Speed" + ".name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

				if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {

					// If the player's UUID string is absent from Main.speed, speed is off, so this
					// click turns it on.
					if(!Main.speed.contains(p.getUniqueId().toString())) {

						TitleActionBarManager.sendActionBar(p, config.getString("Speed" + ".speed_enable").replaceAll("&", "§"));

						p.getInventory().remove(speed);
						p.setItemInHand(speed);
						p.updateInventory();

						SpeedManager.speedOn(p);

					}else {

						TitleActionBarManager.sendActionBar(p, config.getString("Speed" + ".speed_disable").replaceAll("&", "§"));

						p.getInventory().remove(speedof);
						p.setItemInHand(speedof);
						p.updateInventory();

						SpeedManager.speedOff(p);


					}
				}

				// The interaction is cancelled for any action with the item, left clicks included.
				e.setCancelled(true);
			}
		}else {
			return;
		}
	
	if(e.getItem() == null) {

		return;

	}

	if(e.getItem() != null) {
		
		if(!config.getString("Speed" + ".name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
			
			return;
		
		}
	}
	
	}else {
			
			return;
			
		}
	}
}
