/*
 * Handles the check command: a staff player names an online target, the pair is recorded in
 * Main.checking, and CheckerManager opens the check view for them.
 */
package fr.telvotra.admintool.commands;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.managers.CheckerManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CmdCheck implements CommandExecutor{

	private FileConfiguration config;
	public Main pl;
	
	public CmdCheck(Main main) {
		this.pl = main;
		this.config = this.pl.getConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("admintool.check") || p.hasPermission("admintool.*")) {
				// The three argument-count tests are separate ifs but exclude each other, so
				// exactly one branch runs.
				if (args.length == 0) {
					sender.sendMessage(config.getString("Checker.usage").replaceAll("&", "§"));
				}
				if (args.length == 1) {
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							// A checker already present in the map gets no new view and no message
							// until that entry is removed.
							if(Main.checking.containsKey(p)) {
								return false;
							}else {
								// The pair is recorded before the view opens, so the map already
								// holds the target UUID while CheckerManager works.
								Main.checking.put(p, target.getUniqueId());
								CheckerManager.openChecker(p,target);
							}
						}else {
							sender.sendMessage(config.getString("AdminTool.unknow_player").replaceAll("&", "§"));
						}
				}
				if (args.length > 1) {
					sender.sendMessage(config.getString("Checker.usage").replaceAll("&", "§"));
				}
			}else {
				p.sendMessage(config.getString("AdminTool.no_permission").replaceAll("&", "§"));
			}
		}else {
			sender.sendMessage(config.getString("AdminTool.not_a_player").replaceAll("&", "§"));
		}
		return false;
	}

}
