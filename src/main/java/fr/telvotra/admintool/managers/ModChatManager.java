/*
 * Sends chat messages that start with the configured staff prefix to the players listed in
 * Main.chatmod, when the sender holds a staff chat permission. Each such recipient gets a line
 * built from Staffchat.format, and the public message is cancelled.
 */
package fr.telvotra.admintool.managers;

import fr.telvotra.admintool.Main;

import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ModChatManager implements Listener {

	
	private FileConfiguration config;
	
	public Main pl;

	public ModChatManager(Main main) {
		pl = main;
		// The same object that Main.configReload reloads, so a reload changes the values read here.
		config = pl.getConfig();
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if (e.getMessage().startsWith(config.getString("Staffchat.prefix"))) {
			for(Player all : Bukkit.getOnlinePlayers()) 
				if(p.hasPermission("admintool.chat") || p.hasPermission("admintool.*")) { 
					if(Main.chatmod.contains(all.getName())) {   
						e.setCancelled(true);
						// quoteReplacement keeps any $ and \ in the message literal when it
						// replaces %message%. replaceFirst then removes the first match of the
						// prefix, read as a regular expression, from the built line.
						all.sendMessage(config.getString("Staffchat.format").replaceAll("&", "§")
								.replaceAll("%player%", p.getName()).replaceAll("%message%", Matcher.quoteReplacement(e.getMessage())).replaceFirst(config.getString("Staffchat.prefix"), ""));
					}
				} else
					e.setCancelled(false);
		}
	}
}
