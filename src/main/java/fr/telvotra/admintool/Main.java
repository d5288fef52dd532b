/*
 * Plugin entry point that holds the state shared by every command and listener and wires them up
 * at startup. The static lists record who is in staff mode, staff chat, vanish, speed or freeze,
 * and the maps pair players with a check target or a report target. onEnable publishes the
 * instance, prepares the config, then registers listeners and command executors. onDisable takes
 * every online staff-mode player back out of staff mode before the plugin goes away.
 */
package fr.telvotra.admintool;

import fr.telvotra.admintool.commands.CmdCheck;
import fr.telvotra.admintool.commands.CmdFreeze;
import fr.telvotra.admintool.commands.CmdMod;
import fr.telvotra.admintool.commands.CmdModChat;
import fr.telvotra.admintool.commands.CmdReload;
import fr.telvotra.admintool.commands.CmdReport;
import fr.telvotra.admintool.managers.EventsManager;
import fr.telvotra.admintool.managers.InventoryManager;
import fr.telvotra.admintool.managers.SpeedManager;
import fr.telvotra.admintool.managers.TitleActionBarManager;
import fr.telvotra.admintool.managers.VanishManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	/**
	 * Holds the UUID strings of players currently in staff mode; CmdMod adds and removes entries
	 * and onDisable reads them.
	 */
	public static ArrayList<String> mod = new ArrayList<String>();
	/**
	 * Holds player names, not UUIDs, of members of the staff chat.
	 */
	public static ArrayList<String> chatmod = new ArrayList<String>();
	/**
	 * Tested with UUID strings in onDisable to decide whether vanish must be undone.
	 */
	public static ArrayList<String> vanish = new ArrayList<String>();
	public static ArrayList<String> speed = new ArrayList<String>();
	/**
	 * Tested by CmdFreeze with the target's name, so its entries are names.
	 */
	public static ArrayList<String> freeze = new ArrayList<String>();
	public static HashMap<Player, Location> freezeloc = new HashMap<Player, Location>();
	/**
	 * Maps a checking staff member to the UUID of the player being checked; CmdCheck refuses a
	 * second check while an entry exists.
	 */
	public static HashMap<Player, UUID> checking = new HashMap<Player, UUID>();
	/**
	 * Maps a reporting player to the player they chose to report; CmdReport fills it when the
	 * report inventory opens.
	 */
	public static HashMap<Player, Player> reporttarget = new HashMap<Player, Player>();
	public static Main instance;

	@Override
	public void onEnable() {
		//Message console activation
		ConsoleCommandSender console = getServer().getConsoleSender();
		console.sendMessage(ChatColor.GREEN +"[S-AdminTool]" + " AdminTool by exampledev is enable.");
		// Set first so that anything registered below can reach the plugin through getInstance.
		instance = this;
		// Defaults are merged and saved before any executor is built, because each executor keeps
		// the config object from its constructor.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		EventsManager.registerEvent(this);
		
		//Commands
		this.getCommand("mod").setExecutor(new CmdMod(this));
		this.getCommand("staffchat").setExecutor(new CmdModChat(this));
		this.getCommand("freeze").setExecutor(new CmdFreeze(this));
		this.getCommand("check").setExecutor(new CmdCheck(this));
		this.getCommand("report").setExecutor(new CmdReport(this));
		this.getCommand("admintool").setExecutor(new CmdReload(this));
		
		
	}

	@Override
	public void onDisable() {
		//Message console disable
		ConsoleCommandSender console = getServer().getConsoleSender();
		console.sendMessage(ChatColor.GREEN +"[S-AdminTool]" + " AdminTool by exampledev is disable.");
		
		//Perform leave staffmode
		for (Player p : Bukkit.getOnlinePlayers()) {
			// Only staff-mode players are restored; speed and vanish are undone only when their
			// own lists show them active.
			if(mod.contains(p.getUniqueId().toString())) {
				if(speed.contains(p.getUniqueId().toString())) {
					SpeedManager.speedOff(p);
				}
				if(vanish.contains(p.getUniqueId().toString())) {
					VanishManager.vanishOff(p);
				}
				InventoryManager.loadInventory(p);
				p.setGameMode(GameMode.SURVIVAL);
				TitleActionBarManager.sendActionBar(p, getConfig().getString("AdminTool.leaving_staff_mode").replaceAll("&", "§"));
			}
		}
	}
	
	public static Main getInstance() {
		return instance;
	}
	public static void configReload() {
		// Rereads the file into the object that getConfig() returned, which every command and
		// listener holds, then writes the just-loaded values back.
		try {
			// The path is relative to the server's working directory; a failed load is only
			// printed, and saveConfig still runs afterwards.
			instance.getConfig().load(new File("plugins//S-AdminTool//config.yml"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		instance.saveConfig();
	}
}
