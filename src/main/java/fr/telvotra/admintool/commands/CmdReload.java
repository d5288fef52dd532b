/*
 * Handles the admintool command, whose only subcommand, reload, rereads config.yml through
 * Main.configReload. Any sender may run it, including the console; any other argument prints the
 * usage text.
 */
package fr.telvotra.admintool.commands;

import fr.telvotra.admintool.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class CmdReload implements CommandExecutor {

	private FileConfiguration config;
	public Main pl;
	
	public CmdReload(Main main) {
		this.pl = main;
		this.config = this.pl.getConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		if (args.length == 0) {
			sender.sendMessage(this.config.getString("AdminTool.usage").replaceAll("&", "§"));
		}
		if(args.length == 1) {
			if(args[0].equalsIgnoreCase("reload")) {
				// Only admintool.reload is checked here; admintool.* is not tested as an
				// alternative.
				if(sender.hasPermission("admintool.reload")) {
					Main.configReload();
					// This config is the same object that configReload loaded into, so the
					// confirmation is taken from the new file.
					sender.sendMessage(this.config.getString("AdminTool.config_reloaded").replaceAll("&", "§"));
				}else {
					sender.sendMessage(this.config.getString("AdminTool.no_permission").replaceAll("&", "§"));
				}
			}else {
				sender.sendMessage(this.config.getString("AdminTool.usage").replaceAll("&", "§"));
			}
		}
		return false;
	}

}
