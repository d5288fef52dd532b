/*
 * Toggles staff mode for the player who runs the command. Entering records the UUID in Main.mod,
 * vanishes the player, saves their inventory, hands out the staff items and switches to creative.
 * Leaving reverses those steps, turns speed off, switches to survival and shows the player to
 * everyone online.
 */
package fr.telvotra.admintool.commands;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.managers.InventoryManager;
import fr.telvotra.admintool.managers.ItemsManager;
import fr.telvotra.admintool.managers.SpeedManager;
import fr.telvotra.admintool.managers.TitleActionBarManager;
import fr.telvotra.admintool.managers.VanishManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CmdMod implements CommandExecutor{

	private Main pl;
	private FileConfiguration config;
	
	public CmdMod(Main main) {
		this.pl = main;
		this.config = this.pl.getConfig();
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("admintool.mod") || p.hasPermission("admintool.*")) {
				// Membership is by UUID string, so the toggle survives a change of name.
				if(!Main.mod.contains(p.getUniqueId().toString())) {
					Main.mod.add(p.getUniqueId().toString());
					TitleActionBarManager.sendActionBar(p, this.config.getString("AdminTool.entering_staff_mode").replaceAll("&", "§"));
					VanishManager.vanishOn(p);
					// The inventory is saved before the staff items are handed out, so the saved
					// copy holds the player's own items.
					InventoryManager.saveInventory(p);
					ItemsManager.ItemsGive(p);
					p.setGameMode(GameMode.CREATIVE);
					// Returning here is what keeps the leave branch below from running at once on
					// the UUID just added.
					return false;
				}
				if(Main.mod.contains(p.getUniqueId().toString())) {
					Main.mod.remove(p.getUniqueId().toString());
					TitleActionBarManager.sendActionBar(p, this.config.getString("AdminTool.leaving_staff_mode").replaceAll("&", "§"));
					VanishManager.vanishOff(p);
					InventoryManager.loadInventory(p);
					// Speed is turned off on every exit, whether or not it was on.
					SpeedManager.speedOff(p);
					p.setGameMode(GameMode.SURVIVAL);
					// Every online player is shown the leaving player again after vanish is turned
					// off.
					for(Player all : Bukkit.getOnlinePlayers()) {
						all.showPlayer(p);
					}
					return false;
				}
			}else {
				p.sendMessage(this.config.getString("AdminTool.no_permission").replaceAll("&", "§"));
				return false;
			}
		}else {
			sender.sendMessage(this.config.getString("AdminTool.not_a_player").replaceAll("&", "§"));
		}
		return false;
	}

}
