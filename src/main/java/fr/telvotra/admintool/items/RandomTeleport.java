/*
 * Drives the random teleporter item for staff in mod mode. A right click teleports the staff
 * member to a random other online player, or, in mine mode, to a random player at or below the
 * configured mining height. A left click opens the selector inventory that sets the mode. The
 * candidate lists are instance fields that are filled during clicks and shared by all staff using
 * this listener, while whatrandom keeps each staff member's chosen mode between clicks.
 */
package fr.telvotra.admintool.items;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.managers.RandomTeleportManager;
import fr.telvotra.admintool.managers.TitleActionBarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class RandomTeleport implements Listener{
	
	/**
	 * Candidates gathered across clicks; a player is added once and removed only when found
	 * offline or when they are the clicker.
	 */
	private ArrayList<Player> online = new ArrayList<Player>();
	/**
	 * Holds players seen at or below RandomTeleporter.mining_level_Y when some click ran; entries
	 * stay after the player climbs, which is why the target's height is checked again before
	 * teleporting.
	 */
	private ArrayList<Player> onlineYlevel = new ArrayList<Player>();
	
	/**
	 * Holds "mine" for staff in mine mode; no entry means random mode.
	 */
	private HashMap<Player, String> whatrandom = new HashMap<Player, String>();
	public Main pl;
	private FileConfiguration config;

	public RandomTeleport(Main main) {
		pl = main;
		this.config = pl.getConfig();
	}

	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(Main.mod.contains(p.getUniqueId().toString())) {
			
			Random r = new Random();

			if(e.getItem() != null) {

			if(config.getString("RandomTeleporter.name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

				if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {

					// More than one player must be online because the clicker is never a
					// candidate.
					if(Bukkit.getOnlinePlayers().size() > 1) {

						Player target;

						for (Player all : Bukkit.getOnlinePlayers()) {

							// For example, with mining_level_Y at 40, a player at block Y 12 is
							// listed as a miner and one at Y 64 is not.
							if(all.getLocation().getBlockY() <= config.getInt("RandomTeleporter.mining_level_Y")) {

							if(!onlineYlevel.contains(all) == true) {

								onlineYlevel.add(all);
								onlineYlevel.remove(p);

							}
							}
							if (!online.contains(all) == true) {

								online.add(all);
								online.remove(p);

								}
							}
						// Another staff member's click may have listed the clicker, so they are
						// taken out once more.
						online.remove(p);
						onlineYlevel.remove(p);
						if (whatrandom.containsKey(p) == true) {

							if(whatrandom.get(p) == "mine") {
								
								if(onlineYlevel.size() < 1) {
									
									TitleActionBarManager.sendActionBar(p, config.getString("RandomTeleporter.cant_teleport_miners").replaceAll("&", "§"));
									
								}else {
							
							target = onlineYlevel.get(r.nextInt(onlineYlevel.size()));

							// The chosen player may have moved above the mining height since being
							// listed; in that case a second random pick is used and the first is
							// dropped from the list.
							if(target.getLocation().getBlockY() <= config.getInt("RandomTeleporter.mining_level_Y")) {
								
								p.teleport(target);
								TitleActionBarManager.sendActionBar(p, config.getString("RandomTeleporter.random_teleport").replaceAll("&", "§").replaceAll("%player%", target.getName()));
								
							}else {

								Player targetnext = onlineYlevel.get(r.nextInt(onlineYlevel.size()));

								onlineYlevel.remove(target);

								p.teleport(targetnext);
								TitleActionBarManager.sendActionBar(p, config.getString("RandomTeleporter.random_teleport").replaceAll("&", "§").replaceAll("%player%", targetnext.getName()));

								}

							}
							}
						}else {

							target = online.get(r.nextInt(online.size()));

							// A listed player may have logged off since an earlier click; then the
							// staff member is told no teleport is possible and that player is
							// dropped for later clicks.
							if (target.isOnline()) {

								p.teleport(target);
								TitleActionBarManager.sendActionBar(p, config.getString("RandomTeleporter.random_teleport").replaceAll("&", "§").replaceAll("%player%", target.getName()));

							}else {

								TitleActionBarManager.sendActionBar(p, config.getString("RandomTeleporter.cant_teleport").replaceAll("&", "§"));

								online.remove(target);

								}
							}
						}else {

							TitleActionBarManager.sendActionBar(p, config.getString("RandomTeleporter.cant_teleport").replaceAll("&", "§"));
							}
						}
				if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
					
					if(config.getBoolean("RandomTeleporter.selector_inventory_sound") == true) {
						
						p.playSound(p.getLocation(), Sound.PISTON_EXTEND, 2, 1);
						
					}
					
					RandomTeleportManager.openInventory(p);

				}
	
				e.setCancelled(true);
			}
		}else {
			return;
		}
	
	if(e.getItem() == null) {

		return;

	}

	if(e.getItem() != null) {

		if(!config.getString("RandomTeleporter.name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

			return;

		}
	}
	
	}else {
			
			return;
			
		}
	}
	
	@EventHandler
	public void onRandomTeleportLeft(InventoryClickEvent e) {

		Player p = (Player) e.getWhoClicked();

		if(e.getInventory().getTitle().contains(config.getString("RandomTeleporter.selector_inventory_name").replaceAll("&", "§"))) {

			e.setCancelled(true);

			if(e.getCurrentItem() == null) {

				return;

			}

			if(e.getCurrentItem().getType() == Material.AIR) {

				return;

			}

			if(e.getCurrentItem() != null && e.getCurrentItem().getItemMeta().getDisplayName() == null) {

				return;

			}

			// Choosing the mine item stores "mine" for this staff member; choosing the random item
			// removes the entry, which returns them to random mode.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("RandomTeleporter.mine").replaceAll("&", "§"))) {

				whatrandom.remove(p);

				whatrandom.put(p, "mine");

				TitleActionBarManager.sendActionBar(p, config.getString("RandomTeleporter.mine_selected").replaceAll("&", "§"));

				p.closeInventory();

			}

			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("RandomTeleporter.random").replaceAll("&", "§"))) {

				whatrandom.remove(p);

				TitleActionBarManager.sendActionBar(p, config.getString("RandomTeleporter.random_selected").replaceAll("&", "§"));

				p.closeInventory();

			}

		}

	}

}
