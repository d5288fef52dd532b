/*
 * Runs player reports and the staff list of reports through two chest menus. openInventory shows a
 * nine-slot reason picker for a target kept in Main.reporttarget. A click on a reason files the
 * report through DataManager, tells staff in Main.chatmod, records the reporter in
 * CmdReport.cooldownreport and closes the menu, after which onClose drops the stored target.
 * openInventoryList fills one shared 54-slot inventory from reportdata.yml; clicks there teleport
 * to the reported player or mark the report done. Both menus are recognised only by comparing
 * inventory titles with config strings.
 */
package fr.telvotra.admintool.managers;

import fr.telvotra.admintool.Main;
import fr.telvotra.admintool.commands.CmdReport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ReportManager implements Listener
{
	private FileConfiguration config;
	public Main pl;
	
	/**
	 * Created once when the class loads, so Main.getInstance() must already return the plugin
	 * then; it is shared by every staff member who opens the list, and openInventoryList updates
	 * it in place.
	 */
	public static Inventory reportinventory = Bukkit.createInventory(null, 54, Main.getInstance().getConfig().getString("Report.unsolved_report_list_inventory_name").replaceAll("&", "§"));
	
	public static HashMap<Player, Integer> intreport = new HashMap<>();
	
	public ReportManager(Main main) 
	{
		pl = main;
		config = pl.getConfig();
	}

	public static void openInventory(Player p, Player target)
	{
		File yml = new File("plugins//S-AdminTool//config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
		
		// The target's name goes into the title, and the listeners find this menu by deleting
		// %player% from the configured title and testing containment: with &cReport %player% and
		// target Steve the title is §cReport Steve, which contains §cReport followed by a space.
		Inventory report = Bukkit.createInventory(null, 9,config.getString("Report.report_inventory_name").replaceAll("&", "§").replaceAll("%player%", target.getName()));
		Random r = new Random();
		
		// nextInt(15) gives a data value from 0 to 14, so the pane colour varies per opening; this
		// one stack fills slots 1, 3, 5 and 7.
		ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte) r.nextInt(15));
		ItemMeta glassmeta = glass.getItemMeta();
		glassmeta.setDisplayName("§0-");
		glass.setItemMeta(glassmeta);
		
		ItemStack combat = new ItemStack(Material.IRON_SWORD, 1);
		ItemMeta combatmeta = combat.getItemMeta();
		combatmeta.setDisplayName(config.getString("Report.combat").replaceAll("&", "§"));
		combatmeta.addEnchant(Enchantment.DAMAGE_ALL, 5, true);
		combat.setItemMeta(combatmeta);
		
		ItemStack mouvement = new ItemStack(Material.FEATHER, 1);
		ItemMeta mouvementmeta = mouvement.getItemMeta();
		mouvementmeta.setDisplayName(config.getString("Report.mouvement").replaceAll("&", "§"));
		mouvement.setItemMeta(mouvementmeta);
		
		ItemStack chat = new ItemStack(Material.BOOK_AND_QUILL, 1);
		ItemMeta chatmeta = chat.getItemMeta();
		chatmeta.setDisplayName(config.getString("Report.chat").replaceAll("&", "§"));
		chat.setItemMeta(chatmeta);
		
		ItemStack behaviour = new ItemStack(Material.SKULL_ITEM, 1, (short) 5);
		ItemMeta behaviourmeta = behaviour.getItemMeta();
		behaviourmeta.setDisplayName(config.getString("Report.behaviour").replaceAll("&", "§"));
		behaviour.setItemMeta(behaviourmeta);
		
		ItemStack unfair = new ItemStack(Material.ANVIL, 1, (short) 2);
		ItemMeta unfairmeta = unfair.getItemMeta();
		unfairmeta.setDisplayName(config.getString("Report.unfair").replaceAll("&", "§"));
		unfair.setItemMeta(unfairmeta);
		
		report.setItem(0, combat);
		report.setItem(1, glass);
		report.setItem(2, mouvement);
		report.setItem(3, glass);
		report.setItem(4, chat);
		report.setItem(5, glass);
		report.setItem(6, behaviour);
		report.setItem(7, glass);
		report.setItem(8, unfair);
		
		p.openInventory(report);
	}
	
	@EventHandler
	public void onReportChoose(InventoryClickEvent e)
	{
		Player p = (Player) e.getWhoClicked();
		if(e.getInventory().getTitle().contains(this.config.getString("Report.report_inventory_name").replaceAll("&", "§").replaceAll("%player%", "")))
		{
			// Every click in the picker is cancelled first, so no item can be taken out even when
			// a guard below returns.
			e.setCancelled(true);
			if(e.getCurrentItem() == null) return;
			if(e.getCurrentItem().getType() == Material.AIR) return;
			if(e.getCurrentItem() != null && e.getCurrentItem().getItemMeta().getDisplayName() == null) return;
			// Buttons are told apart only by display name, compared with the same translated
			// config label that openInventory wrote.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Report.combat").replaceAll("&", "§")))
			{	
				// Needs an entry for p in Main.reporttarget. The target picked in /report is used as
				// is, so the report is filed even if they have left since.
				Player target = Main.reporttarget.get(p);
				DataManager.reportCombat(p, target);
				// Here & is translated before the name and reason are inserted, so codes inside
				// those values stay literal; the staff line below translates after insertion.
				p.sendMessage(config.getString("Report.reported").replaceAll("&", "§").replaceAll("%player%", target.getName()).replaceAll("%reason%", config.getString("Report.combat_reason")));
				// Stores the filing time, in milliseconds, under the reporter.
				CmdReport.cooldownreport.put(p, System.currentTimeMillis());
				for(Player all : Bukkit.getOnlinePlayers()) 
				{
					// Staff are matched by player name here, not by UUID.
					if(Main.chatmod.contains(all.getName())) 
					{
						all.sendMessage(config.getString("Report.staff_chat_reported").replaceAll("%player%", target.getName()).replaceAll("%reason%", config.getString("Report.combat_reason")).replaceAll("&", "§"));
					}
				}
				// Closing fires onClose, which removes the reporter's Main.reporttarget entry; the
				// target was read before this, so the order must stay.
				p.closeInventory();
			}
			// Each of the four branches below repeats the combat steps with its own DataManager
			// call and reason key.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Report.mouvement").replaceAll("&", "§")))
			{
				Player target = Main.reporttarget.get(p);
				DataManager.reportMouvement(p, target);
				p.sendMessage(config.getString("Report.reported").replaceAll("&", "§").replaceAll("%player%", target.getName()).replaceAll("%reason%", config.getString("Report.mouvement_reason")));
				CmdReport.cooldownreport.put(p, System.currentTimeMillis());
				for(Player all : Bukkit.getOnlinePlayers()) 
				{
					if(Main.chatmod.contains(all.getName())) 
					{
						all.sendMessage(config.getString("Report.staff_chat_reported").replaceAll("%player%", target.getName()).replaceAll("%reason%", config.getString("Report.mouvement_reason")).replaceAll("&", "§"));
					}
				}
				p.closeInventory();
			}
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Report.chat").replaceAll("&", "§")))
			{	
				Player target = Main.reporttarget.get(p);
				DataManager.reportAbusiveChat(p, target);
				p.sendMessage(config.getString("Report.reported").replaceAll("&", "§").replaceAll("%player%", target.getName()).replaceAll("%reason%", config.getString("Report.chat_reason")));
				CmdReport.cooldownreport.put(p, System.currentTimeMillis());
				for(Player all : Bukkit.getOnlinePlayers()) 
				{
					if(Main.chatmod.contains(all.getName())) 
					{
						all.sendMessage(config.getString("Report.staff_chat_reported").replaceAll("%player%", target.getName()).replaceAll("%reason%", config.getString("Report.chat_reason")).replaceAll("&", "§"));
					}
				}
				p.closeInventory();
			}
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Report.behaviour").replaceAll("&", "§")))
			{	
				Player target = Main.reporttarget.get(p);
				DataManager.reportBehaviour(p, target);
				p.sendMessage(config.getString("Report.reported").replaceAll("&", "§").replaceAll("%player%", target.getName()).replaceAll("%reason%", config.getString("Report.behaviour_reason")));
				CmdReport.cooldownreport.put(p, System.currentTimeMillis());
				for(Player all : Bukkit.getOnlinePlayers()) 
				{
					if(Main.chatmod.contains(all.getName())) 
					{
						all.sendMessage(config.getString("Report.staff_chat_reported").replaceAll("%player%", target.getName()).replaceAll("%reason%", config.getString("Report.behaviour_reason")).replaceAll("&", "§"));
					}
				}
				p.closeInventory();
			}
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Report.unfair").replaceAll("&", "§")))
			{	
				Player target = Main.reporttarget.get(p);
				DataManager.reportUnfair(p, target);
				p.sendMessage(config.getString("Report.reported").replaceAll("&", "§").replaceAll("%player%", target.getName()).replaceAll("%reason%", config.getString("Report.unfair_reason")));
				CmdReport.cooldownreport.put(p, System.currentTimeMillis());
				for(Player all : Bukkit.getOnlinePlayers()) 
				{
					if(Main.chatmod.contains(all.getName())) 
					{
						all.sendMessage(config.getString("Report.staff_chat_reported").replaceAll("%player%", target.getName()).replaceAll("%reason%", config.getString("Report.unfair_reason")).replaceAll("&", "§"));
					}
				}
				p.closeInventory();
			}
		}
		// From here the method runs for every inventory click, reloading config.yml and
		// reportdata.yml from disk each time; this local config hides the field.
		File yml = new File("plugins//S-AdminTool//config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
		File ymldata = new File("plugins//S-AdminTool//reportdata.yml");
		YamlConfiguration dataconfig = YamlConfiguration.loadConfiguration(ymldata);
		if(e.getInventory().getTitle().contains(config.getString("Report.unsolved_report_list_inventory_name").replaceAll("&", "§")))
		{
			e.setCancelled(true);
			if(e.getCurrentItem() == null) return;
			if(e.getCurrentItem().getType() == Material.AIR) return;
			if(e.getCurrentItem() != null && e.getCurrentItem().getItemMeta().getDisplayName() == null) return;
			// Only book items are report entries.
			if(e.getCurrentItem().getType() == Material.BOOK)
			{
				// the report number follows the '#' in the item name
				String item = e.getCurrentItem().getItemMeta().getDisplayName();
				String[] split = item.split("#");
				// A name with no # splits into one part and is ignored.
				if(split.length < 2) return;
				// A name ending in #3 gives a split[1] of 3 and the key Reports.3.
				String data = dataconfig.getString("Reports." + Integer.parseInt(split[1]));
				// A record holds reason, reported, reporter, date and status, separated by commas,
				// the layout openInventoryList reads.
				String[] datasplit = data.split(",");
				if(e.isLeftClick())
				{
					// Teleports to the reported player by name; one who has left can't be reached.
					if(Bukkit.getPlayer(datasplit[1]) != null) p.teleport(Bukkit.getPlayer(datasplit[1]));
					else p.sendMessage(config.getString("AdminTool.unknow_player").replaceAll("&", "§"));
					p.closeInventory();
				}
				if(e.isRightClick())
				{
					// Passes the reported name, report number, date and reason, then drops the
					// book and rebuilds the list, which re-reads each status from reportdata.yml.
					DataManager.reportDone(p, datasplit[1], Integer.parseInt(split[1]), datasplit[3], datasplit[0]);
					reportinventory.remove(e.getCurrentItem());
					openInventoryList(p);
				}
			}
		}
	}
	
	@EventHandler
    public void onClose(InventoryCloseEvent e)
	{
		Player p = (Player) e.getPlayer();
		// Closing a matching menu clears the stored target whether or not a report was filed.
		if(e.getInventory().getTitle().contains(config.getString("Report.report_inventory_name").replaceAll("&", "§").replaceAll("%player%", "")))
		{
			if(Main.reporttarget.containsKey(p) == false) return;
			Main.reporttarget.remove(p);
		}
	}

    public static void openInventoryList(Player p)
    {
    	File ymldata = new File("plugins//S-AdminTool//reportdata.yml");
		YamlConfiguration dataconfig = YamlConfiguration.loadConfiguration(ymldata);
		
		File yml = new File("plugins//S-AdminTool//config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
		
		// Reports run from 1 to Reports.amount inclusive: an amount of 3 reads Reports.1,
		// Reports.2 and Reports.3, and a missing key gives 0, so nothing is added and the list
		// opens unchanged.
		for(int i = 1; i < dataconfig.getInt("Reports.amount") + 1; i++)
		{	
			String tosplit = dataconfig.getString("Reports." + i);
			String[] splited = tosplit.split(",");
			ItemStack report = new ItemStack(Material.BOOK, 1);
			ItemMeta reportmeta = report.getItemMeta();
			// The #i suffix carries the report number that onReportChoose parses back out of the
			// name.
			reportmeta.setDisplayName(config.getString("Report.report_list_item_name_format").replaceAll("%reason%", splited[0]).replaceAll("&", "§").replaceAll("%reported%", splited[1]).replaceAll("%reporter%", splited[2]).replaceAll("%date%", splited[3]) + "#" + i);
			ArrayList<String> reportlore = new ArrayList<>();
			// All six lore lines fill the same four placeholders from the record.
			reportlore.add(config.getString("Report.report_list_item_lore_1").replaceAll("%reason%", splited[0]).replaceAll("&", "§").replaceAll("%reported%", splited[1]).replaceAll("%reporter%", splited[2]).replaceAll("%date%", splited[3]));
			reportlore.add(config.getString("Report.report_list_item_lore_2").replaceAll("%reason%", splited[0]).replaceAll("&", "§").replaceAll("%reported%", splited[1]).replaceAll("%reporter%", splited[2]).replaceAll("%date%", splited[3]));
			reportlore.add(config.getString("Report.report_list_item_lore_3").replaceAll("%reason%", splited[0]).replaceAll("&", "§").replaceAll("%reported%", splited[1]).replaceAll("%reporter%", splited[2]).replaceAll("%date%", splited[3]));
			reportlore.add(config.getString("Report.report_list_item_lore_4").replaceAll("%reason%", splited[0]).replaceAll("&", "§").replaceAll("%reported%", splited[1]).replaceAll("%reporter%", splited[2]).replaceAll("%date%", splited[3]));
			reportlore.add(config.getString("Report.report_list_item_lore_5").replaceAll("%reason%", splited[0]).replaceAll("&", "§").replaceAll("%reported%", splited[1]).replaceAll("%reporter%", splited[2]).replaceAll("%date%", splited[3]));
			reportlore.add(config.getString("Report.report_list_item_lore_6").replaceAll("%reason%", splited[0]).replaceAll("&", "§").replaceAll("%reported%", splited[1]).replaceAll("%reporter%", splited[2]).replaceAll("%date%", splited[3]));
			reportmeta.setLore(reportlore);
			report.setItemMeta(reportmeta);
			// Because the inventory persists between openings, remove first takes out every equal
			// stack, so an unsolved report ends up listed once and a solved one disappears.
			if(splited[4].equals("unsolved")) 
			{
				reportinventory.remove(report);
				// addItem places the book in the first free slot.
				reportinventory.addItem(report);
			}else {
				reportinventory.remove(report);
			}
		}
		
		p.openInventory(reportinventory);
    }
}
