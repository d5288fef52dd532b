/*
 * Lets staff in mod mode inspect another player. Right-clicking a player while holding the item
 * named by Checker.name records the pair in Main.checking and opens CheckerManager's view of the
 * target. Closing any of the three checker inventories removes that entry, so Main.checking holds
 * at most one target per staff member.
 */
package fr.telvotra.admintool.items;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.managers.CheckerManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class Checker implements Listener {

	public Main pl;
	private FileConfiguration config;

	public Checker(Main main) {
		pl = main;
		this.config = pl.getConfig();
	}

	@EventHandler
	public void onClick(PlayerInteractEntityEvent e) {

		Player p = e.getPlayer();

		if(Main.mod.contains(p.getUniqueId().toString())) {

			if(e.getRightClicked() instanceof Player) {

				if(p.getItemInHand().getItemMeta() != null && config.getString("Checker" + ".name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

					Player target = (Player) e.getRightClicked();

					// A staff member who is already viewing someone is ignored until their checker
					// inventory closes.
					if(Main.checking.containsKey(p)) {
						return;
					}

					Main.checking.put(p, target.getUniqueId());

					CheckerManager.openChecker(p, target);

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
	public void onClose(InventoryCloseEvent e) {

		Player p = (Player) e.getPlayer();

		// Titles are matched with %player% removed because the opened title names the target; for
		// example "Check %player%" becomes "Check ".
		if(e.getInventory().getTitle().contains(config.getString("Checker" + ".checker_inventory_name").replaceAll("&", "§").replaceAll("%player%", ""))) {

			Main.checking.remove(p);

		}

		if(e.getInventory().getTitle().contains(config.getString("Checker" + ".checker_inventory_ender_chest_name").replaceAll("&", "§").replaceAll("%player%", ""))) {

			Main.checking.remove(p);

		}

		if(e.getInventory().getTitle().contains(config.getString("Checker" + ".checker_reports_inventory_name").replaceAll("&", "§").replaceAll("%player%", ""))) {

			Main.checking.remove(p);

		}
	}
}
