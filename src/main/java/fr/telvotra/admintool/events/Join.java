package fr.telvotra.admintool.events;

import fr.telvotra.admintool.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener{
	
	public Main pl;
	private FileConfiguration config;
	
	public Join(Main main) {
		pl = main;
		this.config = pl.getConfig();
	}
	

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		// A player holding admintool.view or admintool.* sees everyone, as VanishManager has it.
		// Otherwise, each player whose UUID string is in vanish is hidden from them.
		for(Player all : Bukkit.getOnlinePlayers()) {
			if(p.hasPermission("admintool.view") || p.hasPermission("admintool.*")) {
				break;
			}else {
				if(Main.vanish.contains(all.getUniqueId().toString())) {
					p.hidePlayer(all);
				}
			}
		}
		
		// This only runs when the config flag is on. A joining player with admintool.chat or
		// admintool.* is added to chatmod by name, once.
		if(config.getBoolean("Preferences.disable_join_message_on_staff_mode") == true) {
			
			if(p.hasPermission("admintool.chat") || p.hasPermission("admintool.*")) {
				
				if(!(Main.chatmod.contains(p.getName()))) {
					
					Main.chatmod.add(p.getName());
				}
			}else {
				return;
			}
		}else {
			return;
		}
	}
}
