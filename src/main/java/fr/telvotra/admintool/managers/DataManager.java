/*
 * Records player reports in two YAML files under plugins/S-AdminTool. Each of the five report
 * methods takes the same steps. It reads the reason text from config.yml, raises the shared
 * counter in reportdata.yml to get a new id and stores a comma-joined entry under that id. It then
 * raises the target's per-reason and total counters in Reports/<target>.yml. reportDone rewrites
 * an existing entry with the status solved. The class keeps no state: every call reads the files
 * from disk and writes them back, so edits to config.yml take effect on the next call.
 */
package fr.telvotra.admintool.managers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DataManager {
	
	/**
	 * Files a report with Report.combat_reason as the reason. The other four report methods differ
	 * from this one only in the config key that supplies the reason, so any change to the entry or
	 * counter layout has to be made in all five.
	 */
	public static void reportCombat(Player p, Player target) {
		   File ymldata = new File("plugins//S-AdminTool//reportdata.yml"); 
	       File yml = new File("plugins//S-AdminTool//config.yml"); 
	       YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
	       Date now = new Date();
	       SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	       
			YamlConfiguration data = YamlConfiguration.loadConfiguration(ymldata);
			
	         // getInt gives 0 when the key or the whole file is absent, so the first report gets
	         // id 1. With Reports.amount at 4, the new entry goes to Reports.5 and the counter
	         // becomes 5. The counter and the entries share the Reports section, so amount sits
	         // beside the numeric keys.
	         int id =  data.getInt("Reports.amount");
	         id++;
			data.set("Reports.amount", id);
			// Entry format: reason,target,reporter,date,status
			data.set("Reports." + id, config.getString("Report.combat_reason") + "," + target.getName() + "," + p.getName() + "," + format.format(now) + "," + "unsolved");
			
		       // The per-player file is named after the target's current name, so its counts
		       // follow that name.
		       File playerc = new File("plugins//S-AdminTool//Reports//" + target.getName() + ".yml");   
		       YamlConfiguration player = YamlConfiguration.loadConfiguration(playerc);
		       
		       // The reason text itself becomes a key, so each distinct reason gets its own
		       // counter beside total. A reason seen for the first time reads 0 and is stored as
		       // 1. Because '.' separates path levels, a dot inside the reason text would nest the
		       // key.
		       int amount =  player.getInt("Reports." + config.getString("Report.combat_reason"));
		       player.set("Reports." + config.getString("Report.combat_reason"), amount + 1);
		       
		       // total rises by one on every report against this target, whatever the reason: two
		       // combat reports and one chat report give total 3.
		       int total =  player.getInt("Reports.total");
		       player.set("Reports.total", total + 1);
	         
			
			// Both files are saved only after all changes are made in memory. If the first save
			// throws, the second is skipped. If only the second throws, reportdata.yml already
			// holds the new id. The error text goes to the reporter.
			try {
				data.save(ymldata);
				player.save(playerc);
			} catch (IOException e) {
				p.sendMessage(ChatColor.RED + "Error!");
			}
	}
	
	/**
	 * Takes the same steps as reportCombat, with Report.mouvement_reason as the reason text and
	 * the per-player key.
	 */
	public static void reportMouvement(Player p, Player target) {
		   File ymldata = new File("plugins//S-AdminTool//reportdata.yml"); 
	       File yml = new File("plugins//S-AdminTool//config.yml"); 
	       YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);

	       Date now = new Date();
	       SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	      
			YamlConfiguration data = YamlConfiguration.loadConfiguration(ymldata);
			
	         int id =  data.getInt("Reports.amount");
	         id++;
			data.set("Reports.amount", id);
			data.set("Reports." + id, config.getString("Report.mouvement_reason") + "," + target.getName() +  "," + p.getName() + "," + format.format(now) + "," + "unsolved");
			
		       File playerc = new File("plugins//S-AdminTool//Reports//" + target.getName() + ".yml");   
		       YamlConfiguration player = YamlConfiguration.loadConfiguration(playerc);
		       
		       int amount =  player.getInt("Reports." + config.getString("Report.mouvement_reason"));
		       player.set("Reports." + config.getString("Report.mouvement_reason"), amount + 1);
		       
		       int total =  player.getInt("Reports.total");
		       player.set("Reports.total", total + 1);
			
			try {
				data.save(ymldata);
				player.save(playerc);
			} catch (IOException e) {
				p.sendMessage(ChatColor.RED + "Error!");
			}
	}

	/**
	 * Takes the same steps as reportCombat, with Report.chat_reason as the reason text and the
	 * per-player key.
	 */
	public static void reportAbusiveChat(Player p, Player target) {
		   File ymldata = new File("plugins//S-AdminTool//reportdata.yml"); 
	       File yml = new File("plugins//S-AdminTool//config.yml"); 
	       YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
	       
	       Date now = new Date();
	       SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		       
			YamlConfiguration data = YamlConfiguration.loadConfiguration(ymldata);
			
	         int id =  data.getInt("Reports.amount");
	         id++;
			data.set("Reports.amount", id);
			data.set("Reports." + id, config.getString("Report.chat_reason") + "," + target.getName() + "," + p.getName() + "," + format.format(now) + "," + "unsolved");
			
		       File playerc = new File("plugins//S-AdminTool//Reports//" + target.getName() + ".yml");   
		       YamlConfiguration player = YamlConfiguration.loadConfiguration(playerc);
		       
		       int amount =  player.getInt("Reports." + config.getString("Report.chat_reason"));
		       player.set("Reports." + config.getString("Report.chat_reason"), amount + 1);
		       
		       int total =  player.getInt("Reports.total");
		       player.set("Reports.total", total + 1);
		       
			try {
				data.save(ymldata);
				player.save(playerc);
			} catch (IOException e) {
				p.sendMessage(ChatColor.RED + "Error!");
			}
	}

	/**
	 * Takes the same steps as reportCombat, with Report.behaviour_reason as the reason text and
	 * the per-player key.
	 */
	public static void reportBehaviour(Player p, Player target) {
		   File ymldata = new File("plugins//S-AdminTool//reportdata.yml"); 
	       File yml = new File("plugins//S-AdminTool//config.yml"); 
	       YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
	      
	       Date now = new Date();
	       SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

			YamlConfiguration data = YamlConfiguration.loadConfiguration(ymldata);
			
	         int id =  data.getInt("Reports.amount");
	         id++;
			data.set("Reports.amount", id);
			data.set("Reports." + id, config.getString("Report.behaviour_reason") + "," + target.getName() + "," + p.getName() + "," +  format.format(now) + "," +  "unsolved");
			
		       File playerc = new File("plugins//S-AdminTool//Reports//" + target.getName() + ".yml");   
		       YamlConfiguration player = YamlConfiguration.loadConfiguration(playerc);
		       
		       int amount =  player.getInt("Reports." + config.getString("Report.behaviour_reason"));
		       player.set("Reports." + config.getString("Report.behaviour_reason"), amount + 1);
		       
		       int total =  player.getInt("Reports.total");
		       player.set("Reports.total", total + 1);
			
			try {
				data.save(ymldata);
				player.save(playerc);
			} catch (IOException e) {
				p.sendMessage(ChatColor.RED + "Error!");
			}
	}
		
	/**
	 * Takes the same steps as reportCombat, with Report.unfair_reason as the reason text and the
	 * per-player key.
	 */
	public static void reportUnfair(Player p, Player target) {
		   File ymldata = new File("plugins//S-AdminTool//reportdata.yml"); 
	       File yml = new File("plugins//S-AdminTool//config.yml"); 
	       YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
	      
	       Date now = new Date();
	       SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

			YamlConfiguration data = YamlConfiguration.loadConfiguration(ymldata);
			
	         int id =  data.getInt("Reports.amount");
	         id++;
			data.set("Reports.amount", id);
			data.set("Reports." + id, config.getString("Report.unfair_reason") + "," + target.getName() + "," + p.getName() + "," + format.format(now) + "," + "unsolved");
			
		       File playerc = new File("plugins//S-AdminTool//Reports//" + target.getName() + ".yml");   
		       YamlConfiguration player = YamlConfiguration.loadConfiguration(playerc);
		       
		       int amount =  player.getInt("Reports." + config.getString("Report.unfair_reason"));
		       player.set("Reports." + config.getString("Report.unfair_reason"), amount + 1);
		       
		       int total =  player.getInt("Reports.total");
		       player.set("Reports.total", total + 1);
			
			try {
				data.save(ymldata);
				player.save(playerc);
			} catch (IOException e) {
				p.sendMessage(ChatColor.RED + "Error!");
			}
	}
	
	/**
	 * Marks report number tag as solved by overwriting its whole entry. The caller must therefore
	 * pass back the reason, target and date of that entry, since none of them is read from the
	 * file here. The third field is filled from p, so afterwards it holds the name of the player
	 * closing the report. Reports.amount and the per-player counters are left as they are, and
	 * only reportdata.yml is written.
	 */
	public static void reportDone(Player p, String target, int tag, String date, String reason) {
		   File ymldata = new File("plugins//S-AdminTool//reportdata.yml"); 
	       YamlConfiguration data = YamlConfiguration.loadConfiguration(ymldata);
		   data.set("Reports." + tag, reason + "," + target + "," + p.getName() + "," +  date + "," +  "solved");
		   
		   try {
			   data.save(ymldata);
		   } catch (IOException e) {
			   p.sendMessage(ChatColor.RED + "Error!");
		   }
       
	}
}
