/*
 * Cancels item and block actions by players whose UUID string is in Main.mod, each action behind
 * its own Preferences flag in the plugin config. On join it hides vanished players again and, for
 * staff-mode players, can hide the join message and send a title. On quit it can hide the quit
 * message. The handlers keep no state of their own beyond the config taken in the constructor.
 */
package fr.telvotra.admintool.managers;

import fr.telvotra.admintool.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ModManager implements Listener
{
	private Main pl;
	/**
	 * Taken once in the constructor; every handler reads its flags from this object when the event
	 * fires.
	 */
	private FileConfiguration config;
	
	public ModManager(Main main) 
	{
		pl = main;
		config = pl.getConfig();
	}

	@EventHandler
	public void onMoveInventory(InventoryClickEvent e)
	{
		// getWhoClicked returns a HumanEntity, so the cast expects the clicker to be a player.
		Player p = (Player) e.getWhoClicked();
		if(Main.mod.contains(p.getUniqueId().toString()))
        {
        	// A click on an empty slot has no current item and goes through; the flag is read only
        	// when a real item is clicked.
        	if(e.getCurrentItem() != null) 
        	{
        		if(config.getBoolean("Preferences.cannot_use_inventory_on_staff_mode") == false) return;
        		e.setCancelled(true);
        	}
        }
	}
	
	@EventHandler
	public void onDropItem(PlayerDropItemEvent e)
	{
		Player p = e.getPlayer();
		if(Main.mod.contains(p.getUniqueId().toString()))
        {
			// Dropping, pickup, placing and breaking follow one pattern: the event is cancelled
			// only for a staff-mode player and only when that action's flag is true.
			if(config.getBoolean("Preferences.cannot_drop_on_staff_mode") == true)
        	{
        		e.setCancelled(true);
        	}
        }
	}
	
	@EventHandler
	public void onPickupItem(PlayerPickupItemEvent e)
	{
		Player p = e.getPlayer();
		if(Main.mod.contains(p.getUniqueId().toString()))
		{
			if(config.getBoolean("Preferences.cannot_pickup_on_staff_mode") == true)
        	{
        		e.setCancelled(true);
        	}
		}
	}
	
	@EventHandler
	public void onPlaceBlock(BlockPlaceEvent e)
	{
		Player p = e.getPlayer();
		if(Main.mod.contains(p.getUniqueId().toString()))
		{
			if(config.getBoolean("Preferences.cannot_place_on_staff_mode") == true)
        	{
        		e.setCancelled(true);
        	}
		}
	}
	
	@EventHandler
	public void onBreakBlock(BlockBreakEvent e)
	{
		Player p = e.getPlayer();
		if(Main.mod.contains(p.getUniqueId().toString()))
		{
			if(config.getBoolean("Preferences.cannot_break_on_staff_mode") == true)
        	{
        		e.setCancelled(true);
        	}
		}
	}
	
	 @EventHandler
	 public void onJoin(PlayerJoinEvent e) 
	 {
		 Player p = e.getPlayer();
		 // A vanished player who joins is hidden again, as VanishManager does: only admintool.view
		 // or admintool.* lets a player see them.
		 if(Main.vanish.contains(p.getUniqueId().toString()))
		 {
            	for(Player all : Bukkit.getOnlinePlayers()) 
            	{
            		all.hidePlayer(p);
            		if(all.hasPermission("admintool.view") || all.hasPermission("admintool.*")) 
            		{
            			all.showPlayer(p);
            		}
            	}
		 }
		 if(Main.mod.contains(p.getUniqueId().toString()))
		 {
			 // The title depends on both flags: with join messages left on, the method returns
			 // before the title flag is read, so no title is sent.
			 if(config.getBoolean("Preferences.disable_join_message_on_staff_mode") == false) return;
			 e.setJoinMessage(null);
			 if(config.getBoolean("AdminTool.enable_join_title_on_staff_mode") == false) return;
			 // Both strings have & replaced by §, turning config colour codes into Minecraft
			 // formatting codes.
			 TitleActionBarManager.sendTitle(p, config.getString("AdminTool.join_staff_mode_title").replaceAll("&", "§"), config.getString("AdminTool.join_staff_mode_subtitle").replaceAll("&", "§"), 50);
		 }
	 }
	
	 @EventHandler
	 public void onLeft(PlayerQuitEvent e) 
	 {
		 Player p = e.getPlayer();
		 if(Main.mod.contains(p.getUniqueId().toString()))
		 {
			 // A null quit message suppresses the broadcast for this player only.
			 if(config.getBoolean("Preferences.disable_quit_message_on_staff_mode") == false) return;
			 e.setQuitMessage(null);
		 }
	 }
}
