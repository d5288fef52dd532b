/*
 * Stand-in for the Bukkit API's Server and for a Minecraft server, which no registry here serves. It loads a
 * plugin jar as a server does, reads typed player actions (one a line, as README lists them) and prints what
 * reaches the players and the console, one line each.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private JavaPlugin plugin;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	/**
	 * Started in the server folder with the plugin jar; reads standard input until "stop" or its end.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.line(line);
		}
		server.stop();
	}

	public void print(String line) {
		out.println(line);
	}

	public void printSlots(ItemStack[] items) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				print("  " + i + ": " + items[i]);
			}
		}
	}

	public static String describe(Throwable t) {
		return t + (t.getStackTrace().length > 0 ? " at " + t.getStackTrace()[0] : "");
	}

	/**
	 * Loads the plugin by its plugin.yml, in a class loader that looks in the plugin before the server, declares
	 * its commands and enables it.
	 */
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) {
						return loaded;
					}
					try {
						return findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}

			@Override
			public URL getResource(String name) {
				URL url = findResource(name);
				return url != null ? url : super.getResource(name);
			}
		};
		YamlConfiguration description;
		try (Reader reader = new InputStreamReader(loader.getResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
			description = YamlConfiguration.loadConfiguration(reader);
		}
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object name : ((Map<?, ?>) declared).keySet()) {
				commands.put(name.toString().toLowerCase(), new Command(description.getString("commands." + name + ".usage")));
			}
		}
		plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, description.getString("name"));
		try {
			plugin.onEnable();
		} catch (Throwable t) {
			print("Error occurred while enabling " + description.getString("name") + ": " + describe(t));
		}
	}

	public void stop() {
		try {
			plugin.onDisable();
		} catch (Throwable t) {
			print("Error occurred while disabling: " + describe(t));
		}
	}

	/**
	 * Carries out one input line.
	 */
	public void line(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words[0].equals("join")) {
				join(words[1], Arrays.asList(words).subList(2, words.length));
			} else if (words[0].equals("quit")) {
				quit(online(words[1]));
			} else if (words[0].equals("console")) {
				dispatchCommand(console, after(line, 1));
			} else if (!words[0].isEmpty()) {
				act(online(words[0]), words, line);
			}
		} catch (RuntimeException e) {
			print("Cannot do \"" + line + "\": " + e.getMessage());
		}
	}

	private void act(Player p, String[] words, String line) {
		String action = words[1];
		if (action.startsWith("/")) {
			dispatchCommand(p, after(line, 1).substring(1));
		} else if (action.equals("say")) {
			AsyncPlayerChatEvent chat = pluginManager.callEvent(new AsyncPlayerChatEvent(p, after(line, 2)));
			if (!chat.isCancelled()) {
				broadcast("<" + p.getName() + "> " + chat.getMessage());
			}
		} else if (action.equals("give")) {
			p.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
		} else if (action.equals("hold")) {
			p.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
		} else if ((action.equals("left") || action.equals("right")) && words.length == 2) {
			ItemStack held = p.getItemInHand();
			outcome(line, new PlayerInteractEvent(p, action.equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR,
					held.getType() == Material.AIR ? null : held));
		} else if (action.equals("right")) {
			outcome(line, new PlayerInteractEntityEvent(p, online(words[2])));
		} else if (action.equals("click")) {
			Inventory view = p.getOpenInventory() != null ? p.getOpenInventory() : p.getInventory();
			outcome(line, new InventoryClickEvent(p, view, Integer.parseInt(words[2]),
					words.length > 3 && words[3].equals("right") ? ClickType.RIGHT : ClickType.LEFT));
		} else if (action.equals("close")) {
			p.closeInventory();
		} else if (action.equals("move")) {
			Location from = p.getLocation();
			p.move(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			if (outcome(line, new PlayerMoveEvent(p)).isCancelled()) {
				p.move(from);
			}
		} else if (action.equals("drop")) {
			if (!outcome(line, new PlayerDropItemEvent(p)).isCancelled()) {
				p.setItemInHand(null);
			}
		} else if (action.equals("pickup")) {
			if (!outcome(line, new PlayerPickupItemEvent(p)).isCancelled()) {
				p.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase())));
			}
		} else if (action.equals("place")) {
			outcome(line, new BlockPlaceEvent(p));
		} else if (action.equals("break")) {
			outcome(line, new BlockBreakEvent(p));
		} else if (action.equals("hurt")) {
			EntityDamageEvent damage = words.length > 2 ? new EntityDamageByEntityEvent(p) : new EntityDamageEvent(p);
			if (!outcome(line, damage).isCancelled()) {
				p.setHealth(Math.max(0, p.getHealth() - 1));
			}
		} else if (action.equals("look")) {
			look(p);
		} else {
			print("Unknown action: " + line);
		}
	}

	private <T extends Event> T outcome(String line, T event) {
		pluginManager.callEvent(event);
		print(line.trim() + ": " + (event.isCancelled() ? "cancelled" : "done"));
		return event;
	}

	private void look(Player p) {
		print(p.getName() + " is at " + p.getLocation() + " in " + p.getGameMode() + ", walk speed " + p.getWalkSpeed()
				+ ", fly speed " + p.getFlySpeed() + ", health " + p.getHealth() + ", food " + p.getFoodLevel()
				+ ", effects " + p.getActivePotionEffects() + ", holding slot " + p.getInventory().getHeldItemSlot());
		print(p.getName() + " inventory:");
		printSlots(p.getInventory().getContents());
		print(p.getName() + " armour (boots to helmet): " + Arrays.toString(p.getInventory().getArmorContents()));
		List<String> unseen = new ArrayList<String>();
		for (Player other : players.values()) {
			if (!p.canSee(other)) {
				unseen.add(other.getName());
			}
		}
		print(p.getName() + " can't see " + unseen);
		if (p.getOpenInventory() != null) {
			print(p.getName() + " has \"" + p.getOpenInventory().getTitle() + "\" open:");
			printSlots(p.getOpenInventory().getContents());
		}
	}

	private void join(String name, List<String> permissions) {
		Player player = players.get(name.toLowerCase());
		if (player == null) {
			player = new Player(this, name, new Location(world, 0, 64, 0));
			players.put(name.toLowerCase(), player);
		} else if (player.isOnline()) {
			throw new IllegalArgumentException(name + " is online already");
		}
		player.connect(permissions);
		PlayerJoinEvent join = pluginManager.callEvent(new PlayerJoinEvent(player, "§e" + name + " joined the game"));
		if (join.getJoinMessage() != null) {
			broadcast(join.getJoinMessage());
		}
	}

	private void quit(Player player) {
		player.closeInventory();
		PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(player, "§e" + player.getName() + " left the game"));
		player.disconnect();
		if (quit.getQuitMessage() != null) {
			broadcast(quit.getQuitMessage());
		}
	}

	private void broadcast(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
	}

	private Player online(String name) {
		Player player = players.get(name.toLowerCase());
		if (player == null || !player.isOnline()) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static String after(String line, int words) {
		return line.trim().split(" +", words + 1)[words];
	}

	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Runs the executor that the plugin set; when it returns false, sends the usage that plugin.yml gives, if any.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = getCommand(words[0]);
		if (command == null) {
			// Unknown commands from the console are printed as a "console command" line in this
			// stub, unlike Bukkit, which sends the console an unknown-command message.
			if (sender == console) {
				print("console command: " + commandLine);
			} else {
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
			}
			return false;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))
					&& command.getUsage() != null) {
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
		} catch (RuntimeException e) {
			print("Unhandled exception executing command '" + commandLine + "': " + describe(e));
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
		}
		return true;
	}

	public List<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Player player : players.values()) {
			if (player.isOnline()) {
				online.add(player);
			}
		}
		return online;
	}

	/**
	 * The online player of that name, whatever its case, or else the only one whose name starts with it.
	 */
	public Player getPlayer(String name) {
		List<Player> starting = new ArrayList<Player>();
		for (Player player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				starting.add(player);
			}
		}
		// More than one name starting with the text gives null in this stub, unlike Bukkit, which
		// returns the player whose name length is closest to the text's.
		return starting.size() == 1 ? starting.get(0) : null;
	}

	public Player getPlayer(UUID id) {
		for (Player player : getOnlinePlayers()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
