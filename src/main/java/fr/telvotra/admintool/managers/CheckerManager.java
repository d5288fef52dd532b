/*
 * Builds and drives a chest-style admin panel for inspecting another player: openChecker fills a
 * 54-slot view with the target's armour, held item, inventory and stats, plus action buttons, and
 * shows it to the admin. onCheckerClick recognises that panel and its ender-chest and reports
 * sub-views by title. It recognises buttons by display name, acts on the target, then rebuilds the
 * panel so it shows the new state. Which target an admin is viewing is shared through
 * Main.checking, keyed by the admin, so openChecker's callers are expected to record that entry
 * for clicks to work.
 */
package fr.telvotra.admintool.managers;

import fr.telvotra.admintool.Main;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

public class CheckerManager implements Listener {

	/**
	 * Config captured once at construction; the click handler compares titles and button names
	 * against it.
	 */
	private FileConfiguration config;
	
	/**
	 * Plugin instance, used here only to read the config in the constructor.
	 */
	public Main pl;

	/**
	 * Must be built after the plugin's config is loaded, since the config reference is taken here.
	 */
	public CheckerManager(Main main) {
		this.pl = main;
		this.config = pl.getConfig();
	}
	
	public static void openChecker(Player p, Player target) {
		
		// Reads config.yml from disk on every call, so file edits show here at once, while the
		// click listener matches against the config it captured at construction, which takes them
		// only on /admintool reload; until then titles and names may not match.
		File yml = new File("plugins//S-AdminTool//config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
		// The target is the view's holder, and %player% becomes their name, so the title is per
		// target; the click handler matches only the part left when %player% is removed.
		Inventory checking = Bukkit.createInventory(target, 54, config.getString("Checker.checker_inventory_name").replaceAll("&", "§").replaceAll("%player%", target.getName()));
		
		// The target's contents start at slot 9, below the top row. The bottom-row buttons are
		// placed later, so they take their slots even if the copy reached them.
		ItemStack[] contents = target.getInventory().getContents();
		for(int i = 0; i < contents.length; i++) {
			checking.setItem(i + 9, contents[i]);
		}
		
		ItemStack health = new ItemStack(Material.INK_SACK, 1, (short) 1);
		ItemMeta healthmeta = health.getItemMeta();
		healthmeta.setDisplayName(config.getString("Checker.health").replaceAll("&", "§"));
		ArrayList<String> healthlore = new ArrayList<>();
		// Health is in half-hearts, so halving gives hearts, for example 17.0 shows as 8.5. The "/
		// 10.0" is fixed text, not read from the target's max health.
		healthlore.add("§7" + target.getHealth() / 2 + " §c❤ §7/ 10.0 §c❤");
		healthlore.add("");
		healthlore.add(config.getString("Checker.health_lore").replaceAll("&", "§"));
		healthmeta.setLore(healthlore);
		health.setItemMeta(healthmeta);
		
		ItemStack hunger = new ItemStack(Material.COOKED_CHICKEN, 1);
		ItemMeta hungermeta = hunger.getItemMeta();
		hungermeta.setDisplayName(config.getString("Checker.food_level").replaceAll("&", "§"));
		ArrayList<String> hungerlore = new ArrayList<>();
		// getFoodLevel is an int, so this is integer division: 19 shows as 9 and 20 as 10.
		hungerlore.add("§7" + target.getFoodLevel() / 2 + " §6❤ §7/ 10 §6❤");
		hungerlore.add("");
		hungerlore.add(config.getString("Checker.food_level_lore").replaceAll("&", "§"));
		hungermeta.setLore(hungerlore);
		hunger.setItemMeta(hungermeta);
		
		ItemStack space = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
		ItemMeta spacemeta = space.getItemMeta();
		// The filler pane gets a non-null name so the click handler reaches its name checks for it
		// as well. No button name should equal it, so a click on it does nothing.
		spacemeta.setDisplayName("§0.");
		space.setItemMeta(spacemeta);
		
		ItemStack potion = new ItemStack(Material.BREWING_STAND_ITEM, 1);
		ItemMeta potionmeta = potion.getItemMeta();
		potionmeta.setDisplayName(config.getString("Checker.potion").replaceAll("&", "§"));
		ArrayList<String> potionlore = new ArrayList<>();
		// One lore line per active effect type. With no effects the lore is just the blank line
		// and the configured hint.
		for(PotionEffect potionEffect : target.getActivePotionEffects()) {
			potionlore.add("§7- "+potionEffect.getType().toString());
		}
		potionlore.add("");
		potionlore.add(config.getString("Checker.potion_lore").replaceAll("&", "§"));
		potionmeta.setLore(potionlore);
		potion.setItemMeta(potionmeta);
		
		ItemStack freeze = new ItemStack(Material.PACKED_ICE, 1);
		ItemMeta freezem = freeze.getItemMeta();
		String yesno;
		// Main.freeze is checked by player name, not UUID, matching how the click handler tests it
		// before toggling.
		if(Main.freeze.contains(target.getName())) yesno = "§a✔";
		else yesno = "§c✖";
		// The name carries a tick or cross suffix, which is why the click handler matches this
		// button with contains rather than equals.
		freezem.setDisplayName(config.getString("Freeze.name").replaceAll("&", "§") + ": " + yesno);
		freeze.setItemMeta(freezem);
		
		ItemStack clear = new ItemStack(Material.BARRIER, 1);
		ItemMeta clearm = clear.getItemMeta();
		clearm.setDisplayName(config.getString("Checker.clear").replaceAll("&", "§"));
		clear.setItemMeta(clearm);
		
		ItemStack kill = new ItemStack(Material.GOLD_HOE, 1);
		ItemMeta killm = kill.getItemMeta();
		killm.setDisplayName(config.getString("Checker.kill").replaceAll("&", "§"));
		kill.setItemMeta(killm);
		
		ItemStack tp = new ItemStack(Material.EYE_OF_ENDER, 1);
		ItemMeta tpm = tp.getItemMeta();
		tpm.setDisplayName(config.getString("Checker.teleport").replaceAll("&", "§"));
		ArrayList<String> tplore = new ArrayList<>();
		// Shows world name and block coordinates as X;Y;Z, for example world » 120;64;-35.
		tplore.add("§7" + target.getWorld().getName()+" » §d" +target.getLocation().getBlockX()+";"+target.getLocation().getBlockY()+";"+target.getLocation().getBlockZ());
		tpm.setLore(tplore);
		tp.setItemMeta(tpm);
		
		ItemStack updater = new ItemStack(Material.REDSTONE_COMPARATOR, 1);
		ItemMeta updaterm = updater.getItemMeta();
		updaterm.setDisplayName(config.getString("Checker.updater").replaceAll("&", "§"));
		updater.setItemMeta(updaterm);
		
		ItemStack ec = new ItemStack(Material.ENDER_CHEST, 1);
		ItemMeta ecm = ec.getItemMeta();
		ecm.setDisplayName(config.getString("Checker.ender_chest").replaceAll("&", "§"));
		ec.setItemMeta(ecm);
		
		ItemStack chest = new ItemStack(Material.CHEST, 1);
		ItemMeta chestm = chest.getItemMeta();
		chestm.setDisplayName(config.getString("Checker.reports").replaceAll("&", "§"));
		chest.setItemMeta(chestm);
		
		// Top row layout: slots 0 to 3 armour, 4 held item, 5 filler, 6 health, 7 food, 8 potions.
		checking.setItem(0, target.getInventory().getHelmet());
		checking.setItem(1, target.getInventory().getChestplate());
		checking.setItem(2, target.getInventory().getLeggings());
		checking.setItem(3, target.getInventory().getBoots());
		
		checking.setItem(4, target.getItemInHand());
		checking.setItem(5, space);
		checking.setItem(6, health);
		checking.setItem(7, hunger);
		checking.setItem(8, potion);
		
		// Bottom row layout: 46 ender chest, 47 teleport, 48 kill, 49 freeze, 50 clear, 51
		// reports, 53 refresh. Slots 45 and 52 stay empty.
		checking.setItem(46, ec);
		checking.setItem(47, tp);
		checking.setItem(48, kill);
		checking.setItem(49, freeze);
		checking.setItem(50, clear);
		checking.setItem(51, chest);
		checking.setItem(53, updater);
		
		p.openInventory(checking);
	}
	
	@EventHandler
	public void onCheckerClick(InventoryClickEvent e) {

		// The cast relies on the clicker being a Player, which is the case for clicks made by
		// players.
		Player p = (Player) e.getWhoClicked();
		
		// Removing %player% leaves the fixed part of the title, for example "&6Check %player%"
		// becomes "§6Check ". That is contained in "§6Check Steve" for any target name.
		if(e.getInventory().getTitle().contains(config.getString("Checker.checker_inventory_name").replaceAll("&", "§").replaceAll("%player%", ""))) {
			// getInventory gives the top view, so clicks anywhere while the panel is open are
			// cancelled. Nothing can be taken from or put into the panel.
			e.setCancelled(true);

			// Empty slots and clicks outside the view give no item or air; these returns run
			// before getItemMeta is used.
			if (e.getCurrentItem() == null)
			return;

			if(e.getCurrentItem().getType() == Material.AIR)
			return;

			// Items without a custom name cannot be buttons, and the name checks below would throw
			// on null.
			if (e.getCurrentItem() != null)
			if (e.getCurrentItem().getItemMeta().getDisplayName() == null)
			return;

			// Every button acts on the checked player, so nothing is done once they have left.
			if (Bukkit.getPlayer(Main.checking.get(p)) == null)
			return;
			
			// The button actions below each compare against one configured name. They are separate
			// ifs, so every name that matches a click is acted on in turn.
			if(e.getCurrentItem().getItemMeta().getDisplayName().contains(config.getString("Freeze.name").replaceAll("&", "§"))) {
				// Main.checking holds an entry for p, and the target is online, as checked above.
				Player target = Bukkit.getPlayer(Main.checking.get(p));
				// Toggles freeze: a target not in Main.freeze is frozen, otherwise unfrozen.
				// Either way the panel is rebuilt so the button shows the new tick or cross.
				if(!Main.freeze.contains(target.getName())) {
					FreezeManager.FreezeOn(p, target);
					openChecker(p, target);
					// The entry is written again after the new view is opened, so it still points
					// at this target.
					Main.checking.put(p, target.getUniqueId());
				}else {
					FreezeManager.FreezeOff(p, target);
					openChecker(p, target);
					Main.checking.put(p, target.getUniqueId());
				}
			}
			
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Checker.clear").replaceAll("&", "§"))) {
				Player target = Bukkit.getPlayer(Main.checking.get(p));
				// Inventory clear is followed by nulling each armour slot explicitly, so the
				// target ends with no items and no armour.
				target.getInventory().clear();
				target.getInventory().setHelmet(null);
				target.getInventory().setChestplate(null);
				target.getInventory().setLeggings(null);
				target.getInventory().setBoots(null);
				openChecker(p, target);
				Main.checking.put(p, target.getUniqueId());
			}
			
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Checker.kill").replaceAll("&", "§"))) {
				Player target = Bukkit.getPlayer(Main.checking.get(p));
				// Health 0 kills the target. The rebuilt panel then shows 0.0 hearts.
				target.setHealth(0);
				openChecker(p, target);
				Main.checking.put(p, target.getUniqueId());
			}
			
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Checker.health").replaceAll("&", "§"))) {
				Player target = Bukkit.getPlayer(Main.checking.get(p));
				// Health above the target's max health is rejected by Bukkit, so it is filled up to that.
				target.setHealth(target.getMaxHealth());
				openChecker(p, target);
				Main.checking.put(p, target.getUniqueId());
			}
			
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Checker.food_level").replaceAll("&", "§"))) {
				Player target = Bukkit.getPlayer(Main.checking.get(p));
				// 20 is the full food bar, shown as 10 in the panel.
				target.setFoodLevel(20);
				openChecker(p, target);
				Main.checking.put(p, target.getUniqueId());
			}
			
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Checker.potion").replaceAll("&", "§"))) {
				Player target = Bukkit.getPlayer(Main.checking.get(p));
				// Every active effect is removed by type. The rebuilt panel's potion lore then
				// holds only the blank line and hint.
				for(PotionEffect potionEffect : target.getActivePotionEffects()) {
					target.removePotionEffect(potionEffect.getType());
				}
				openChecker(p, target);
				Main.checking.put(p, target.getUniqueId());
			}
			
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Checker.teleport").replaceAll("&", "§"))) {
				Player target = Bukkit.getPlayer(Main.checking.get(p));
				// Moves the admin to the target, not the other way round. The panel is then
				// reopened at the new place.
				p.teleport(target);
				openChecker(p, target);
				Main.checking.put(p, target.getUniqueId());
			}
			
			// Does nothing but rebuild the panel, to show the target's current state.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Checker.updater").replaceAll("&", "§"))) {
				Player target = Bukkit.getPlayer(Main.checking.get(p));
				openChecker(p, target);
				Main.checking.put(p, target.getUniqueId());
			}
			
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Checker.ender_chest").replaceAll("&", "§"))) {
				Player target = Bukkit.getPlayer(Main.checking.get(p));
				// 36 slots give room for a 27-slot ender chest in rows one to three, with row four
				// holding the back door at slot 27.
				Inventory enderc = Bukkit.createInventory(target, 36, config.getString("Checker.checker_inventory_ender_chest_name").replaceAll("&", "§").replaceAll("%player%", target.getName()));
				ItemStack back = new ItemStack(Material.WOOD_DOOR);
				ItemMeta backmeta = back.getItemMeta();
				backmeta.setDisplayName(config.getString("Checker.back").replaceAll("&", "§"));
				back.setItemMeta(backmeta);
				enderc.setItem(27, back);
				// Items are copied into the same slot numbers, so a standard 27-slot ender chest
				// fills slots 0 to 26 and leaves the door alone.
				ItemStack[] contentsec = target.getEnderChest().getContents();
				for(int i=0;i<contentsec.length;i++) {
					enderc.setItem(i, contentsec[i]);
				}
				p.openInventory(enderc);
				// The view is a copy, and clicks in it are cancelled by the second block below, so
				// the target's ender chest is only shown, never edited here.
				Main.checking.put(p, target.getUniqueId());
			}
			
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(config.getString("Checker.reports").replaceAll("&", "§"))) {
				Player target = Bukkit.getPlayer(Main.checking.get(p));
				// Report counts come from a per-player file named after the target's current name,
				// read fresh on each click.
				File datayml = new File("plugins//S-AdminTool//Reports//" + target.getName() + ".yml");
				YamlConfiguration data = YamlConfiguration.loadConfiguration(datayml);
				
				Inventory report = Bukkit.createInventory(target, 54, config.getString("Checker.checker_reports_inventory_name").replaceAll("&", "§").replaceAll("%player%", target.getName()));
				
				ItemStack combat = new ItemStack(Material.DIAMOND_SWORD, 1);
				ItemMeta combatmeta = combat.getItemMeta();
				combatmeta.setDisplayName(config.getString("Report.combat").replaceAll("&", "§"));
				ArrayList<String> combatlore = new ArrayList<>();
				// The key is "Reports." plus the configured reason text. getInt gives 0 when the
				// file or key is missing, so players never reported show 0 everywhere.
				combatlore.add("§7Amount: §c" + data.getInt("Reports." + config.getString("Report.combat_reason")));
				combatmeta.setLore(combatlore);
				combat.setItemMeta(combatmeta);
				
				ItemStack mouvement = new ItemStack(Material.FEATHER, 1);
				ItemMeta mouvementmeta = mouvement.getItemMeta();
				mouvementmeta.setDisplayName(config.getString("Report.mouvement").replaceAll("&", "§"));
				ArrayList<String> mouvementlore = new ArrayList<>();
				mouvementlore.add("§7Amount: §c" + data.getInt("Reports." + config.getString("Report.mouvement_reason")));
				mouvementmeta.setLore(mouvementlore);
				mouvement.setItemMeta(mouvementmeta);

				ItemStack chat = new ItemStack(Material.BOOK_AND_QUILL, 1);
				ItemMeta chatmeta = chat.getItemMeta();
				chatmeta.setDisplayName(config.getString("Report.chat").replaceAll("&", "§"));
				ArrayList<String> chatlore = new ArrayList<>();
				chatlore.add("§7Amount: §c" + data.getInt("Reports." + config.getString("Report.chat_reason")));
				chatmeta.setLore(chatlore);
				chat.setItemMeta(chatmeta);

				ItemStack behaviour = new ItemStack(Material.SKULL_ITEM, 1, (short) 5);
				ItemMeta behaviourmeta = behaviour.getItemMeta();
				behaviourmeta.setDisplayName(config.getString("Report.behaviour").replaceAll("&", "§"));
				ArrayList<String> behaviourlore = new ArrayList<>();
				behaviourlore.add("§7Amount: §c" + data.getInt("Reports." + config.getString("Report.behaviour_reason")));
				behaviourmeta.setLore(behaviourlore);
				behaviour.setItemMeta(behaviourmeta);

				ItemStack unfair = new ItemStack(Material.ANVIL, 1, (short) 2);
				ItemMeta unfairmeta = unfair.getItemMeta();
				unfairmeta.setDisplayName(config.getString("Report.unfair").replaceAll("&", "§"));
				ArrayList<String> unfairlore = new ArrayList<>();
				unfairlore.add("§7Amount: §c" + data.getInt("Reports." + config.getString("Report.unfair_reason")));
				unfairmeta.setLore(unfairlore);
				unfair.setItemMeta(unfairmeta);
				
				ItemStack total = new ItemStack(Material.PAINTING, 1);
				ItemMeta totalmeta = total.getItemMeta();
				totalmeta.setDisplayName("§cTotal");
				ArrayList<String> totallore = new ArrayList<>();
				totallore.add("§7Amount: §c" + data.getInt("Reports.total"));
				totalmeta.setLore(totallore);
				total.setItemMeta(totalmeta);
				
				ItemStack back = new ItemStack(Material.WOOD_DOOR);
				ItemMeta backmeta = back.getItemMeta();
				backmeta.setDisplayName(config.getString("Checker.back").replaceAll("&", "§"));
				back.setItemMeta(backmeta);
				
				// Layout: total at slot 4 on top, the five categories on the even slots of the
				// middle row (18 to 26), back door at 45.
				report.setItem(4, total);
				report.setItem(18, combat);
				report.setItem(20, mouvement);
				report.setItem(22, chat);
				report.setItem(24, behaviour);
				report.setItem(26, unfair);
				
				report.setItem(45, back);
				
				p.openInventory(report);
				Main.checking.put(p, target.getUniqueId());
			}
		}
		
		// Handles both sub-views with one block. It is not an else of the panel block, so a title
		// matching several config names runs both.
		if(e.getInventory().getTitle().contains(config.getString("Checker.checker_inventory_ender_chest_name").replaceAll("&", "§").replaceAll("%player%", "")) || e.getInventory().getTitle().contains(config.getString("Checker.checker_reports_inventory_name").replaceAll("&", "§").replaceAll("%player%", ""))) {
			e.setCancelled(true);

			if (e.getCurrentItem() == null)
			return;

			if(e.getCurrentItem().getType() == Material.AIR)
			return;

			if (e.getCurrentItem() != null)
			if (e.getCurrentItem().getItemMeta().getDisplayName() == null)
			return;

			// Every button acts on the checked player, so nothing is done once they have left.
			if (Bukkit.getPlayer(Main.checking.get(p)) == null)
			return;
			
			// Back matches by contains and rebuilds the main panel for the same target, returning
			// the admin to it.
			if(e.getCurrentItem().getItemMeta().getDisplayName().contains(config.getString("Checker.back").replaceAll("&", "§"))) {
				Player target = Bukkit.getPlayer(Main.checking.get(p));
				openChecker(p, target);
				Main.checking.put(p, target.getUniqueId());
			}

		}
	}	
}
