/*
 * Registers the plugin's event listeners with the Bukkit plugin manager, each owned by the given
 * plugin instance so that Bukkit drops them when the plugin is disabled.
 */
package fr.telvotra.admintool.managers;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.events.Join;
import fr.telvotra.admintool.items.Checker;
import fr.telvotra.admintool.items.Freeze;
import fr.telvotra.admintool.items.RandomTeleport;
import fr.telvotra.admintool.items.Report;
import fr.telvotra.admintool.items.Speed;
import fr.telvotra.admintool.items.Vanish;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

public class EventsManager {

	
	/**
	 * Each listener is built anew here, so a second call would attach a second copy of every
	 * handler. FreezeManager is the only one built without the plugin, because its handlers read
	 * static fields of Main.
	 */
	public static void registerEvent(Main pl){
	    PluginManager pm = Bukkit.getPluginManager();
	    pm.registerEvents(new ModManager(pl), pl);
	    pm.registerEvents(new RandomTeleport(pl), pl);
	    pm.registerEvents(new Vanish(pl), pl);
	    pm.registerEvents(new Speed(pl), pl);
	    pm.registerEvents(new Join(pl), pl);
	    pm.registerEvents(new ModChatManager(pl), pl);
	    pm.registerEvents(new Freeze(pl), pl);
	    pm.registerEvents(new FreezeManager(), pl);
	    pm.registerEvents(new Checker(pl), pl);
	    pm.registerEvents(new CheckerManager(pl), pl);
	    pm.registerEvents(new ReportManager(pl), pl);
	    pm.registerEvents(new Report(pl), pl);
  }
}
