/*
 * Handles the freeze item for staff in mod mode. Right-clicking a player toggles their freeze
 * through FreezeManager, and left-clicking opens the list of frozen players, from which staff can
 * teleport to them or release them. Frozen players are tracked by name in Main.freeze, and each
 * move they make is undone by teleporting them to their entry in Main.freezeloc. A frozen player
 * who quits can trigger a configured console command and a notice to staff.
 */
package fr.telvotra.admintool.items;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.managers.FreezeManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Freeze implements Listener{
	
	public Main pl;
	private FileConfiguration config;
	
	public Freeze(Main main) {
		pl = main;
		this.config = pl.getConfig();
	}

	@EventHandler
	public void onClick(PlayerInteractEntityEvent e) {

		Player p = e.getPlayer();

		if(Main.mod.contains(p.getUniqueId().toString())) {

			if(e.getRightClicked() instanceof Player) {

				if(p.getItemInHand().getItemMeta() != null && config.getString("Freeze" + ".name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

					Player target = (Player) e.getRightClicked();

					// Membership in Main.freeze decides the toggle: a listed target is released
					// and any other target is frozen.
					if (Main.freeze.contains(target.getName()) == true) {

						FreezeManager.FreezeOff(p, target);

					}else {

						FreezeManager.FreezeOn(p, target);

					}

					e.setCancelled(true);
				}
			}else {
				return;
			}
		}else {
			return;
		}
	}

	@EventHandler
	public void onClick(PlayerInteractEvent e) {

		Player p = e.getPlayer();

		if(Main.mod.contains(p.getUniqueId().toString())) {
			
			if(e.getItem() != null) {
			
			if(config.getString("Freeze" + ".name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

				// Only left clicks open the list; right clicks in the air or on a block do nothing
				// in this handler.
				if(e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {

					FreezeManager.openInventory(p);
					
					if(config.getBoolean("Freeze.freeze_list_inventory_sound") == true) {
					
					p.playSound(p.getLocation(), Sound.PISTON_EXTEND, 2, 1);
					
				}
			}
		}
	}
	}
	}

	@EventHandler
	public void onFreezeListClick(InventoryClickEvent e) {

		Player p = (Player) e.getWhoClicked();

		// The list title embeds the freeze count at opening, which may have changed since, so it is
		// matched with %number% removed. For example, "Frozen %number%" becomes "Frozen ".
		if(e.getInventory().getTitle().contains(config.getString("Freeze" + ".freeze_list_inventory_name").replaceAll("&", "§").replaceAll("%number%", ""))) {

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

			// The clicked item's name, minus a §b colour prefix, is taken as a player name, so
			// "§bAlex" becomes "Alex"; a player who has since left resolves to null.
			Player target = Bukkit.getPlayer(e.getCurrentItem().getItemMeta().getDisplayName().replace("§b", ""));

			if(target == null) {

				return;
			}

			if(e.getClick().isLeftClick()) {

				p.teleport(target);

			}

			if(e.getClick().isRightClick()) {

				FreezeManager.FreezeOff(p, target);
				// Reopening right after the release refreshes the open list for the staff member.
				FreezeManager.openInventory(p);

			}
		}
	}
	
	@EventHandler
	public void onDisconnect(PlayerQuitEvent e) {
		
		Player p = e.getPlayer();
		
		if(Main.freeze.contains(p.getName()) == true) {

			if(config.getBoolean("Preferences.quit_freeze_command_enable") == true) {
					
				// The configured command runs as the console with %player% replaced by the
				// quitting player's name, so "ban %player%" becomes "ban Alex".
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), config.getString("Preferences.quit_freeze_command").replaceAll("%player%", p.getName()));
					
				for(Player all : Bukkit.getOnlinePlayers()) {
						
					// Only staff who have admintool.chat and are also in Main.chatmod receive the
					// quit notice.
					if(all.hasPermission("admintool.chat")) {
							
						if(Main.chatmod.contains(all.getName())) {
								
							all.sendMessage(config.getString("Messages" + ".player_quit_on_freeze").replaceAll("&", "§").replaceAll("%player%", p.getName()));
									
						}else {
								
							continue;
								
						}
					}
				}
				
			}else {
				
				return;
				
			}
			
		}else {
			
			return;
			
		}
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		
		Player p = e.getPlayer();
		
		if(Main.freeze.contains(p.getName()) == true) {
	
				// Any movement, including turning the head, fires this event, so a frozen player
				// is sent back to the stored location on every move.
				p.teleport(Main.freezeloc.get(p));
	
		}else {
		
			return;
		
		}
	}
	
}
