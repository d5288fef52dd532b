/*
 * Covers freezing: the /freeze toggle and what a frozen player is kept from doing, the freeze
 * tool, the command's refusals, and the freeze list opened by left-clicking with the tool. It also
 * covers the console command and staff notice sent when a frozen player quits. Frozen players stay
 * on the list after leaving, and right-clicking a head there unfreezes the player instead of
 * teleporting to them.
 */
package fr.telvotra.admintool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class FreezeTest extends ServerTest {

	@Test
	void freezeHoldsThePlayerUntilUnfrozen() {
		run("join Alice admintool.freeze", "join Bob", "Bob give STONE");
		Player bob = player("Bob");
		String frozen = run("Alice /freeze Bob");
		assertTrue(frozen.contains("Alice action bar: " + text("Freeze.freezing_a_player").replace("%player%", "Bob")));
		assertTrue(frozen.contains("Bob action bar: " + text("Freeze.player_freeze")));
		assertTrue(frozen.contains("Bob sound: ENDERDRAGON_GROWL"));
		assertTrue(frozen.contains("Bob title: " + text("Freeze.player_freeze_title") + " / " + text("Freeze.player_freeze_subtitle")));
		assertEquals(PotionEffectType.BLINDNESS, bob.getActivePotionEffects().iterator().next().getType());

		// A cancelled move puts Bob back where he was, at block x 0, so a frozen player stays at
		// his join spot.
		run("Bob move 5 64 5");
		assertEquals(0, bob.getLocation().getBlockX());
		// These are eight actions, and each prints its line ending in ": cancelled" when refused.
		// "hurt Alice" fires the damage-by-entity event, while plain "hurt" fires the bare damage
		// event.
		String refused = run("Bob break", "Bob place", "Bob right", "Bob click 0", "Bob drop", "Bob pickup DIRT", "Bob hurt", "Bob hurt Alice");
		// Splitting on the marker gives one piece more than the number of markers: eight
		// cancellations make nine pieces, and nine minus one is 8.
		assertEquals(8, refused.split(": cancelled").length - 1);
		// The cancelled drop leaves the stone in hand, and the cancelled hurts leave health at 20.
		assertEquals(Material.STONE, bob.getItemInHand().getType());
		assertEquals(20.0, bob.getHealth());

		String unfrozen = run("Alice /freeze Bob");
		assertTrue(unfrozen.contains("Alice action bar: " + text("Freeze.unfreezing_a_player").replace("%player%", "Bob")));
		assertTrue(unfrozen.contains("Bob title: " + text("Freeze.player_unfreeze_title") + " / " + text("Freeze.player_unfreeze_subtitle")));
		assertTrue(bob.getActivePotionEffects().isEmpty());
		run("Bob move 5 64 5");
		assertEquals(5, bob.getLocation().getBlockX());
	}

	@Test
	void theFreezeToolTogglesThePlayerItIsUsedOn() {
		// Slot 3 holds the freeze tool, and each right-click on Bob toggles him.
		run("join Alice admintool.*", "join Bob", "Alice /mod", "Alice hold 3");
		assertTrue(run("Alice right Bob").contains("Bob action bar: " + text("Freeze.player_freeze")));
		assertTrue(run("Alice right Bob").contains("Bob action bar: " + text("Freeze.player_unfreeze")));
	}

	@Test
	void freezeWantsOneOnlinePlayerAPlayerSenderAndPermission() {
		run("join Alice admintool.*", "join Bob");
		String usage = "Alice chat: " + text("Freeze.usage");
		assertTrue(run("Alice /freeze").contains(usage));
		assertTrue(run("Alice /freeze Bob Bob").contains(usage));
		assertTrue(run("Alice /freeze Zed").contains("Alice chat: " + text("AdminTool.unknow_player")));
		assertTrue(run("console freeze Bob").contains("console: " + text("AdminTool.not_a_player")));
		assertTrue(run("Bob /freeze Alice").contains("Bob chat: " + text("AdminTool.no_permission")));
		// None of the refused calls may have frozen the sender.
		assertTrue(player("Alice").getActivePotionEffects().isEmpty());
	}

	@Test
	void theFreezeListShowsFrozenPlayersEvenGoneAndUnfreezesOrTeleports() {
		run("join Dan admintool.chat", "Dan /staffchat", "join Alice admintool.* admintool.chat", "join Bob", "join Carol", "Carol move 7 64 7",
				"Alice /mod", "Alice hold 3");
		String none = run("Alice left");
		assertTrue(none.contains("Alice opens \"" + text("Freeze.freeze_list_inventory_name").replace("%number%", "0") + "\""));
		assertTrue(none.contains("  53: BARRIER \"" + text("Freeze.freeze_list_nobody_is_frozen") + "\""));

		// Bob leaves while frozen. The configured quit command is unknown to the server, so it
		// shows as a "console command" line.
		String gone = run("Alice /freeze Bob", "Alice /freeze Carol", "quit Bob");
		assertTrue(gone.contains("console command: " + text("Preferences.quit_freeze_command").replace("%player%", "Bob")));
		assertTrue(gone.contains("Alice chat: " + text("Messages.player_quit_on_freeze").replace("%player%", "Bob")));

		String list = run("Alice left");
		assertTrue(list.contains("Alice opens \"" + text("Freeze.freeze_list_inventory_name").replace("%number%", "2") + "\""));
		// Heads are expected in freezing order, with Bob first even though he is offline.
		assertTrue(list.contains("  0: SKULL_ITEM:3 \"§bBob\""));
		assertTrue(list.contains("  1: SKULL_ITEM:3 \"§bCarol\""));
		assertTrue(run("Alice click 1").contains("Alice teleported to 7.0 64.0 7.0"));

		run("Alice left");
		// Right-clicking Carol's head unfreezes her and reopens the list with 1 in its title and
		// her head gone.
		String unfrozen = run("Alice click 1 right");
		assertTrue(unfrozen.contains("Carol action bar: " + text("Freeze.player_unfreeze")));
		assertTrue(unfrozen.contains("Alice opens \"" + text("Freeze.freeze_list_inventory_name").replace("%number%", "1") + "\""));
		assertFalse(unfrozen.contains("§bCarol"));
	}

	@Test
	void aFrozenPlayerLeavingRunsNoCommandWhenSwitchedOff() throws Exception {
		YamlConfiguration config = data("config.yml");
		// With the quit command switched off, the staff notice is expected to go too.
		config.set("Preferences.quit_freeze_command_enable", false);
		config.save(new File("plugins/S-AdminTool/config.yml"));
		run("console admintool reload", "join Alice admintool.* admintool.chat", "join Bob", "Alice /freeze Bob");
		String gone = run("quit Bob");
		assertFalse(gone.contains("console command"));
		assertFalse(gone.contains("Alice chat: " + text("Messages.player_quit_on_freeze").replace("%player%", "Bob")));
	}
}
