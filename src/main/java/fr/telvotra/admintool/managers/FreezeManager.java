/*
 * Freezes and unfreezes players and blocks what a frozen player can do. FreezeOn and FreezeOff
 * update the shared Main.freeze name list and the Main.freezeloc location map. They also send the
 * messages set in config.yml, with & turned into the § colour marker. The event handlers only read
 * Main.freeze and cancel block, interaction, inventory, item and damage events for any listed
 * name. openInventory shows the same list as player heads.
 */
package fr.telvotra.admintool.managers;

import fr.telvotra.admintool.Main;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FreezeManager implements Listener{

	/**
	 * p is the staff member and gets the confirmation, while target is frozen. The name goes into
	 * Main.freeze, which the handlers below check, and the Player is mapped to the spot where it
	 * stands now.
	 */
	public static void FreezeOn(Player p, Player target) {
	    File yml = new File("plugins//S-AdminTool//config.yml"); 
	    YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
	    
		                  Main.freeze.add(target.getName());
		                  Main.freezeloc.put(target, target.getLocation());
		                 // 99999 ticks is about 83 minutes at 20 ticks a second; FreezeOff removes
		                 // the effect outright.
		                 target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 99999, 10));
	                  TitleActionBarManager.sendActionBar(p, config.getString("Freeze.freezing_a_player").replaceAll("&", "§").replaceAll("%player%", target.getName()));
	                  TitleActionBarManager.sendActionBar(target, config.getString("Freeze.player_freeze").replaceAll("&", "§"));
	                  
	                  if (config.getBoolean("Freeze.player_freeze_sound") == true) {
	             		 // The sound is played to target only, but at p's location.
	             		 target.playSound(p.getLocation(), Sound.ENDERDRAGON_GROWL, 2.0F, 1.0F);
	             		 TitleActionBarManager.sendTitle(target, config.getString("Freeze.player_freeze_title").replaceAll("&", "§"), config.getString("Freeze.player_freeze_subtitle").replaceAll("&", "§"), 99999);
	             		 }

		
	}
	
	/**
	 * Reverses FreezeOn: once the name leaves Main.freeze, the handlers below stop cancelling that
	 * player's events, and the blindness is removed.
	 */
	public static void FreezeOff(Player p, Player target) {
	    File yml = new File("plugins//S-AdminTool//config.yml"); 
	    YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
		               Main.freeze.remove(target.getName());
		               target.removePotionEffect(PotionEffectType.BLINDNESS);
	                   Main.freezeloc.remove(target, target.getLocation());
	                   
	                   TitleActionBarManager.sendActionBar(p, config.getString("Freeze.unfreezing_a_player").replaceAll("&", "§").replaceAll("%player%", target.getName()));
	                   TitleActionBarManager.sendActionBar(target, config.getString("Freeze.player_unfreeze").replaceAll("&", "§"));
	                   
	                   if (config.getBoolean("Freeze.player_unfreeze_sound") == true) {
	             		  target.playSound(p.getLocation(), Sound.ORB_PICKUP, 2.0F, 1.0F);
	             		  TitleActionBarManager.sendTitle(target, config.getString("Freeze.player_unfreeze_title").replaceAll("&", "§"), config.getString("Freeze.player_unfreeze_subtitle").replaceAll("&", "§"), 1);
	             		  }
		
	}
	
	/**
	 * Builds a new 54-slot view on each call. %number% in the title becomes the current count of
	 * frozen names, for example 3 when three players are listed.
	 */
	public static void openInventory(Player p) {
	    File yml = new File("plugins//S-AdminTool//config.yml"); 
	    YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
		
		Inventory freezeinv = Bukkit.createInventory(null, 54, config.getString("Freeze.freeze_list_inventory_name").replaceAll("&", "§").replaceAll("%number%", Main.freeze.size() + ""));
		
		ItemStack space = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
		ItemMeta spacemeta = space.getItemMeta();
		spacemeta.setDisplayName("§0.");
		space.setItemMeta(spacemeta);
		
		
		// When nobody is frozen, every one of the 54 slots holds the same barrier item, named with
		// the config message.
		if (Main.freeze.size() == 0) {
			ItemStack none = new ItemStack(Material.BARRIER, 1);
			ItemMeta nonemeta = none.getItemMeta();
			nonemeta.setDisplayName(config.getString("Freeze.freeze_list_nobody_is_frozen").replaceAll("&", "§"));
			none.setItemMeta(nonemeta);
			for(int i =  0; i < 54; i++) {
			freezeinv.setItem(i, none);
			}
		} else {
			// One skull per name, in list order, from slot 0. The stored name is used, so frozen
			// players who left are listed too.
			for(int i =  0; i < Main.freeze.size(); i++) {
				ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
				SkullMeta skullmeta = (SkullMeta) skull.getItemMeta();
				skullmeta.setDisplayName("§b" + Main.freeze.get(i));
				ArrayList<String> skulllore = new ArrayList<String>();
				skulllore.add(config.getString("Freeze.freeze_list_left_click").replaceAll("&", "§").replaceAll("%player%", Main.freeze.get(i)));
				skulllore.add(config.getString("Freeze.freeze_list_right_click").replaceAll("&", "§").replaceAll("%player%", Main.freeze.get(i)));
				skullmeta.setOwner(Main.freeze.get(i));
				skullmeta.setLore(skulllore);
				skull.setItemMeta(skullmeta);

				freezeinv.setItem(i, skull);
			}
			
		}
		p.openInventory(freezeinv);
	}
	
	/**
	 * Each handler below cancels its event when the acting player's name is in Main.freeze.
	 * Lookups go by name, so they need no Player object kept from FreezeOn.
	 */
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if(Main.freeze.contains(p.getName()))
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if(Main.freeze.contains(p.getName()))
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(Main.freeze.contains(p.getName()))
			e.setCancelled(true);
	}
	
	@EventHandler 
	public void onInventory(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if(Main.freeze.contains(p.getName())) 
			e.setCancelled(true);
	}
	
	@EventHandler 
	public void onDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		if(Main.freeze.contains(p.getName())) 
			e.setCancelled(true);
	}
	
	@EventHandler 
	public void onPickup(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();
		if(Main.freeze.contains(p.getName())) 
			e.setCancelled(true);
	}
	
	/**
	 * Only the damaged entity is checked here, not the attacker.
	 */
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Player) {
		Player p = (Player) e.getEntity();
		if(Main.freeze.contains(p.getName()))
			e.setCancelled(true);
		}
	}
	/**
	 * Also covers damage with no attacking entity, such as falls, so a frozen player takes no
	 * damage from any cause this event reports.
	 */
	@EventHandler
	public void onDmg(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
		Player p = (Player) e.getEntity();
		if(Main.freeze.contains(p.getName()))
			e.setCancelled(true);
		}
	}
}
