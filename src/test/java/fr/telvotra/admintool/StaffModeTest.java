/*
 * Covers staff mode: /mod setting the player's own items aside for the six tools and giving them
 * back, its refusals, the actions it blocks and the join and quit messages it hides. It also
 * covers the preferences that lift these blocks, and vanished staff being seen only by players
 * with admintool.view.
 */
package fr.telvotra.admintool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class StaffModeTest extends ServerTest {

	@Test
	void modKeepsTheInventoryAsideAndGivesItBack() {
		run("join Alice admintool.mod", "join Bob", "Alice give DIAMOND", "Alice give DIRT 5");
		Player alice = player("Alice");
		assertTrue(run("Alice /mod").contains("Alice action bar: " + text("AdminTool.entering_staff_mode")));
		Material[] tools = { Material.EYE_OF_ENDER, Material.INK_SACK, Material.SULPHUR, Material.PACKED_ICE, Material.PAPER, Material.CHEST };
		// Slots 0 to 5 hold the tools in order and slots 6 to 35 are empty, so the kept items are
		// cleared rather than moved.
		for (int i = 0; i < 36; i++) {
			assertEquals(i < 6 ? tools[i] : null, i < 6 ? alice.getInventory().getItem(i).getType() : alice.getInventory().getItem(i));
		}
		assertEquals(text("RandomTeleporter.name"), alice.getInventory().getItem(0).getItemMeta().getDisplayName());
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		assertFalse(player("Bob").canSee(alice));

		assertTrue(run("Alice /mod").contains("Alice action bar: " + text("AdminTool.leaving_staff_mode")));
		// Items return to their own slots: the diamond in 0, five dirt in 1 and nothing in 2.
		assertEquals(new ItemStack(Material.DIAMOND), alice.getInventory().getItem(0));
		assertEquals(new ItemStack(Material.DIRT, 5), alice.getInventory().getItem(1));
		assertNull(alice.getInventory().getItem(2));
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		assertTrue(player("Bob").canSee(alice));
	}

	@Test
	void modRefusesTheConsoleAndPlayersWithoutPermission() {
		run("join Bob admintool.chat");
		assertTrue(run("console mod").contains("console: " + text("AdminTool.not_a_player")));
		assertTrue(run("Bob /mod").contains("Bob chat: " + text("AdminTool.no_permission")));
		// The refused /mod leaves no tool in Bob's first slot.
		assertNull(player("Bob").getInventory().getItem(0));
	}

	@Test
	void staffModeRefusesInventoryDropPickupPlaceBreakAndHidesJoinAndQuit() {
		run("join Alice admintool.*", "join Bob", "Alice /mod");
		String refused = run("Alice click 0", "Alice drop", "Alice pickup STONE", "Alice place", "Alice break");
		for (String action : new String[] { "click 0", "drop", "pickup STONE", "place", "break" }) {
			// The action is passed as the failure message, so a failing assertion names the block
			// that is missing.
			assertTrue(refused.contains("Alice " + action + ": cancelled"), action);
		}
		// The held slot is still 0 after /mod, so the cancelled click leaves the eye of ender in
		// hand.
		assertEquals(Material.EYE_OF_ENDER, player("Alice").getItemInHand().getType());
		// The server broadcasts join and quit messages only when they are not null, so a hidden
		// message prints no line at all.
		assertFalse(run("quit Alice").contains("left the game"));
		String joined = run("join Alice admintool.*");
		assertFalse(joined.contains("joined the game"));
		assertTrue(joined.contains("Alice title: " + text("AdminTool.join_staff_mode_title") + " / " + text("AdminTool.join_staff_mode_subtitle")));
	}

	@Test
	void preferencesSwitchedOffAllowEverything() throws Exception {
		YamlConfiguration config = data("config.yml");
		for (String flag : new String[] { "cannot_use_inventory", "cannot_drop", "cannot_pickup", "cannot_place", "cannot_break",
				"disable_join_message", "disable_quit_message" }) {
			config.set("Preferences." + flag + "_on_staff_mode", false);
		}
		config.save(new File("plugins/S-AdminTool/config.yml"));
		run("console admintool reload", "join Alice admintool.*", "join Bob", "Alice /mod");

		String allowed = run("Alice click 0", "Alice drop", "Alice pickup STONE", "Alice place", "Alice break");
		assertFalse(allowed.contains("cancelled"));
		assertTrue(run("quit Alice").contains("Bob chat: §eAlice left the game"));
		assertTrue(run("join Alice admintool.*").contains("Bob chat: §eAlice joined the game"));
		assertTrue(run("Alice /staffchat list").contains("[" + text("Staffchat.nobody") + "]"));
	}

	@Test
	void joiningStaffEnterStaffChatAndNobodyWithoutViewSeesVanishedStaff() {
		run("join Alice admintool.*", "Alice /mod", "join Bob", "join Carol admintool.chat", "join Dave admintool.view");
		Player alice = player("Alice");
		// Carol, who has only admintool.chat, is put in the staff chat on joining, after Alice.
		assertTrue(run("Carol /staffchat list").contains("[Alice, Carol]"));
		assertFalse(player("Bob").canSee(alice));
		// admintool.chat alone does not let Carol see vanished staff, while admintool.view lets
		// Dave see them.
		assertFalse(player("Carol").canSee(alice));
		assertTrue(player("Dave").canSee(alice));

		run("quit Alice", "join Alice admintool.*");
		// Rejoining while in staff mode keeps Alice hidden.
		assertFalse(player("Bob").canSee(alice));
		assertTrue(player("Dave").canSee(alice));
		run("Alice /mod");
		assertTrue(player("Bob").canSee(alice));
	}
}
