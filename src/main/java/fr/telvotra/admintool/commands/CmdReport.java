/*
 * Handles the report command: a player names an online target, and if no cooldown applies,
 * ReportManager opens the report inventory and Main.reporttarget records the pair. Cooldown state
 * lives in the static cooldownreport map, keyed by the reporting player.
 */
package fr.telvotra.admintool.commands;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.managers.ReportManager;
import fr.telvotra.admintool.managers.TitleActionBarManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CmdReport implements CommandExecutor{

	/**
	 * Read as a millisecond timestamp per reporter; an entry whose cooldown has run out is removed
	 * the next time that reporter uses the command.
	 */
	public static Map<Player, Long> cooldownreport = new HashMap<Player, Long>();
	private FileConfiguration config;
	public Main pl;
	
	public CmdReport(Main main) {
		this.pl = main;
		this.config = this.pl.getConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("admintool.report") || p.hasPermission("admintool.*")) {
				if(args.length == 0) {
					p.sendMessage(config.getString("Report.usage").replaceAll("&", "§"));
				}
				if(args.length == 1) {
					Player target = Bukkit.getPlayer(args[0]);
					// Identity comparison works because Bukkit.getPlayer returns the online Player
					// object; this test comes before the null test, so an unknown name falls
					// through to the unknown player message.
					if(target == p) {
						p.sendMessage(config.getString("Report.cant_report_yourself").replaceAll("&", "§"));
						return false;
					}
					if(target != null) {
						if(cooldownreport.containsKey(p)) {
							final int time = config.getInt("Report.cooldown");
							// Whole seconds are compared: a stored 100000 ms with a 60 s cooldown
							// gives 100 + 60 = 160, and at 130500 ms the current second is 130, so
							// 30 seconds are left.
							final long timeleft = (cooldownreport.get(p)/1000 + time) - (System.currentTimeMillis()/1000);
							// Zero or less means the cooldown is over, and the report proceeds
							// just as it does for a reporter with no entry.
							if(timeleft > 0){
								TitleActionBarManager.sendActionBar(p, config.getString("Report.in_cooldown").replaceAll("&", "§").replaceAll("%timeleft%", timeleft+""));
							}else {
								cooldownreport.remove(p);
								ReportManager.openInventory(p,target);
								// The pair is recorded after the inventory opens; a later report
								// by the same player replaces the earlier target.
								Main.reporttarget.put(p, target);
							}
						}else {
							ReportManager.openInventory(p,target);
							Main.reporttarget.put(p, target);
						}
					}else {
						p.sendMessage(config.getString("AdminTool.unknow_player").replaceAll("&", "§"));
					}
				}
				if(args.length > 1) {
					p.sendMessage(config.getString("Report.usage").replaceAll("&", "§"));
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
