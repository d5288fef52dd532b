/*
 * Handles the freeze command by toggling one named online player: if the target's name is already
 * in Main.freeze, FreezeManager unfreezes them, otherwise it freezes them.
 */
package fr.telvotra.admintool.commands;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.managers.FreezeManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CmdFreeze implements CommandExecutor{

	private FileConfiguration config;
	public Main pl;
	
	public CmdFreeze(Main main) {
		this.pl = main;
		this.config = this.pl.getConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			// The permission is checked on the sender; admintool.* passes in place of the specific
			// node.
			if(sender.hasPermission("admintool.freeze") || sender.hasPermission("admintool.*")) {
				if (args.length == 0) {
					sender.sendMessage(config.getString("Freeze.usage").replaceAll("&", "§"));
				}
				if (args.length == 1) {
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							// Membership is tested by player name, so the entries in Main.freeze
							// must be names and not UUIDs.
							if(Main.freeze.contains(target.getName())) {
								// The sender is passed together with the target so that
								// FreezeManager knows which staff member acted.
								FreezeManager.FreezeOff(p,target);
							}else {
								FreezeManager.FreezeOn(p,target);
							}
						}else {
							sender.sendMessage(config.getString("AdminTool.unknow_player").replaceAll("&", "§"));
						}
				}
				if (args.length > 1) {
					sender.sendMessage(config.getString("Freeze.usage").replaceAll("&", "§"));
				}
			}else {
				sender.sendMessage(config.getString("AdminTool.no_permission").replaceAll("&", "§"));
			}
		}else {
			sender.sendMessage(config.getString("AdminTool.not_a_player").replaceAll("&", "§"));
		}
		return false;
	}

}
