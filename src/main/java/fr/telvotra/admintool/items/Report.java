/*
 * Opens the report list through ReportManager when a staff member in mod mode interacts in any way
 * while holding the item named by Report.name, then cancels the interaction.
 */
package fr.telvotra.admintool.items;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.managers.ReportManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class Report implements Listener {
	
	public Main pl;
	private FileConfiguration config;

	public Report(Main main) {
		pl = main;
		this.config = pl.getConfig();
	}

	@EventHandler
	public void onClick(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		
		if(Main.mod.contains(p.getUniqueId().toString())) {

			// Items without meta have no display name and are skipped.
			if(p.getItemInHand().getItemMeta() != null && config.getString("Report" + ".name").replaceAll("&", "§").equals(p.getItemInHand().getItemMeta().getDisplayName())) {

				ReportManager.openInventoryList(p);
				e.setCancelled(true);
			}
		}else {
			return;
		}
	}
}
