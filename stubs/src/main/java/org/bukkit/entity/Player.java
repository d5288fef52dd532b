/* Stand-in for the Bukkit API, which no registry here serves: only what S-AdminTool and the stand-in server use. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * A player, kept by the server across quit and join as a server keeps player data. What reaches the player is
 * printed, one line each.
 */
public class Player implements CommandSender {

	private final Server server;
	private final String name;
	private final UUID uuid;
	private final Set<String> permissions = new HashSet<String>();
	private final Set<UUID> hidden = new HashSet<UUID>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final Inventory enderChest = new Inventory(27, "container.enderchest");
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private float walkSpeed = 0.2F;
	private float flySpeed = 0.1F;
	private double health = 20;
	private int foodLevel = 20;
	private Inventory open;
	private boolean online;

	/**
	 * The UUID comes from the name, as an offline-mode server makes it.
	 */
	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = location;
	}

	/**
	 * Starts a session holding these permissions; what the player hid belonged to the last one.
	 */
	public void connect(Collection<String> permissions) {
		this.permissions.clear();
		this.permissions.addAll(permissions);
		hidden.clear();
		online = true;
	}

	public void disconnect() {
		online = false;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public boolean isOnline() {
		return online;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		server.print(name + " chat: " + message);
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		server.print(name + " title: " + title + " / " + subtitle);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Only the sound's name is printed; this stub ignores the location, volume and pitch.
		server.print(name + " sound: " + sound);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			server.print(name + (type == ChatMessageType.ACTION_BAR ? " action bar: " : " chat: ")
					+ BaseComponent.toPlainText(components));
		}
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/**
	 * The body is empty in this stub, while a server resends the inventory to the client here.
	 */
	public void updateInventory() {
	}

	/**
	 * The inventory open on top of the player's own, or null.
	 */
	public Inventory getOpenInventory() {
		return open;
	}

	/**
	 * Closes the one open before, as a server does.
	 */
	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		server.print(name + " opens \"" + inventory.getTitle() + "\"");
		server.printSlots(inventory.getContents());
	}

	public void closeInventory() {
		if (open != null) {
			Inventory closed = open;
			open = null;
			server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
		}
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Walks there, where a teleport would be printed.
	 */
	public void move(Location to) {
		location = to;
	}

	public boolean teleport(Location to) {
		location = to;
		server.print(name + " teleported to " + to);
		return true;
	}

	public boolean teleport(Player to) {
		return teleport(to.getLocation());
	}

	public void hidePlayer(Player other) {
		if (other != this) {
			hidden.add(other.getUniqueId());
		}
	}

	public void showPlayer(Player other) {
		hidden.remove(other.getUniqueId());
	}

	public boolean canSee(Player other) {
		return !hidden.contains(other.getUniqueId());
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		// The mode is set directly in this stub, with no PlayerGameModeChangeEvent; on a server
		// that event fires first, and cancelling it keeps the old mode.
		gameMode = mode;
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	public void setWalkSpeed(float speed) {
		// No range check is done in this stub, so any value is stored, whereas Bukkit throws
		// IllegalArgumentException for a speed outside -1 to 1; setFlySpeed has the same gap.
		walkSpeed = speed;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	public void setFlySpeed(float speed) {
		flySpeed = speed;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Nothing here changes a player's max health, so it stays at the default.
	 */
	public double getMaxHealth() {
		return 20;
	}

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", not " + health);
		}
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int level) {
		foodLevel = level;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}
}
