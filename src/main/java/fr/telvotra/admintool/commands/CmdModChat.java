/*
 * Runs the staff chat command. With no arguments it toggles the sender's membership of
 * Main.chatmod, which is keyed by name, shows them an action-bar notice and alerts the members.
 * With the single argument list it sends the member names between two separator lines. Any other
 * argument count falls through without a reply.
 */
package fr.telvotra.admintool.commands;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.managers.TitleActionBarManager;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CmdModChat implements CommandExecutor{

	public Main pl;
	private FileConfiguration config;
	
	public CmdModChat(Main main) {
		this.pl = main;
		this.config = this.pl.getConfig();
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("admintool.*") || p.hasPermission("admintool.chat")) {
				 if (args.length == 0) {
					 // Join and leave both work from the sender's name, so a renamed player counts
					 // as a different member.
					 if(!Main.chatmod.contains(p.getName())) {
						 // Adding before the loop puts the joiner among the recipients of their
						 // own join alert.
						 Main.chatmod.add(p.getName());
						 TitleActionBarManager.sendActionBar(p, config.getString("Staffchat.join").replaceAll("&", "§"));
						 for(Player all : Bukkit.getOnlinePlayers()) {
							 // This test looks at the sender's permission, not the recipient's, so
							 // within the loop only membership of Main.chatmod selects who gets
							 // the alert.
							 if(p.hasPermission("admintool.chat")) {
								 if(Main.chatmod.contains(all.getName())) {
									 all.sendMessage(config.getString("Staffchat.join_alert").replaceAll("&", "§").replaceAll("%player%", p.getName()));
								 }
							 }
						 }
					 }else {
						 // Removing before the loop means the leaving player gets no quit alert,
						 // only the action-bar message.
						 Main.chatmod.remove(p.getName());
						 TitleActionBarManager.sendActionBar(p, config.getString("Staffchat.quit").replaceAll("&", "§"));
						 for(Player all : Bukkit.getOnlinePlayers()) {
							 if(p.hasPermission("admintool.chat")) {
								 if(Main.chatmod.contains(all.getName())) {
									 all.sendMessage(config.getString("Staffchat.quit_alert").replaceAll("&", "§").replaceAll("%player%", p.getName()));
								 }
							 }
						 }
					 }
				 }
				 if (args.length == 1) {
					 if(args[0].equalsIgnoreCase("list")) {
						 ArrayList<String> inchatmod = new ArrayList<String>();
						 // A copy is built so that the placeholder message can be added without
						 // changing Main.chatmod.
						 for(int i = 0; i < Main.chatmod.size(); i++) {
								inchatmod.add(Main.chatmod.get(i));
						 }
						 if(Main.chatmod.size() < 1) {
							 // With no members the list holds just the configured nobody text, so
							 // it prints as one bracketed entry.
							 inchatmod.add(config.getString("Staffchat.nobody").replaceAll("&", "§"));
						 }
						 p.sendMessage(config.getString("Staffchat.line").replaceAll("&", "§"));
						 // The list's toString gives the form [name1, name2], which replaces
						 // %players% as it is.
						 p.sendMessage(config.getString("Staffchat.list").replaceAll("&", "§").replaceAll("%players%", inchatmod.toString()));
						 p.sendMessage(config.getString("Staffchat.line").replaceAll("&", "§"));
					 }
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
