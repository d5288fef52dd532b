/*
 * Drives the staff tools held in hand: vanish, speed, and random teleport with its mode selector.
 * It also checks that other items and an empty hand do nothing, and covers the cases where random
 * teleport finds nobody.
 */
package fr.telvotra.admintool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ToolsTest extends ServerTest {

	@Test
	void theVanishToolShowsAndHidesToPlayersWithoutView() {
		// Slot 1 holds the vanish tool. Staff mode starts vanished, so the first right-click shows
		// Alice.
		run("join Alice admintool.*", "join Bob", "join Carol admintool.view", "Alice /mod", "Alice hold 1");
		Player alice = player("Alice");
		assertTrue(run("Alice right").contains("Alice action bar: " + text("Vanish.vanish_disable")));
		// The dye's data value switches between 8 and 10 with the vanish state.
		assertEquals(8, alice.getItemInHand().getDurability());
		assertEquals(text("Vanish.name"), alice.getItemInHand().getItemMeta().getDisplayName());
		assertTrue(player("Bob").canSee(alice));

		assertTrue(run("Alice right").contains("Alice action bar: " + text("Vanish.vanish_enable")));
		assertEquals(10, alice.getItemInHand().getDurability());
		assertFalse(player("Bob").canSee(alice));
		assertTrue(player("Carol").canSee(alice));
	}

	@Test
	void theSpeedToolSwitchesSpeed() {
		run("join Alice admintool.*", "Alice /mod", "Alice hold 2");
		Player alice = player("Alice");
		assertTrue(run("Alice right").contains("Alice action bar: " + text("Speed.speed_enable")));
		// Sugar replaces sulphur while both speeds are at 0.99; turning the tool off restores 0.2
		// walk and 0.1 fly.
		assertEquals(Material.SUGAR, alice.getItemInHand().getType());
		assertEquals(0.99F, alice.getWalkSpeed());
		assertEquals(0.99F, alice.getFlySpeed());

		assertTrue(run("Alice right").contains("Alice action bar: " + text("Speed.speed_disable")));
		assertEquals(Material.SULPHUR, alice.getItemInHand().getType());
		assertEquals(0.2F, alice.getWalkSpeed());
		assertEquals(0.1F, alice.getFlySpeed());
	}

	@Test
	void theRandomTeleportToolGoesToAnotherPlayerAndItsSelectorSwitchesMode() {
		run("join Alice admintool.*", "join Bob", "Bob move 5 64 5", "Alice /mod");
		// After /mod the held slot is 0, the random teleporter, and Bob is the only other online
		// player.
		String teleported = run("Alice right");
		assertTrue(teleported.contains("Alice teleported to 5.0 64.0 5.0"));
		assertTrue(teleported.contains("Alice action bar: " + text("RandomTeleporter.random_teleport").replace("%player%", "Bob")));

		String selector = run("Alice left");
		assertTrue(selector.contains("Alice opens \"" + text("RandomTeleporter.selector_inventory_name") + "\""));
		assertTrue(selector.contains("  14: IRON_PICKAXE \"" + text("RandomTeleporter.mine") + "\""));
		assertTrue(run("Alice click 14").contains("Alice action bar: " + text("RandomTeleporter.mine_selected")));
		// Choosing a mode closes the selector.
		assertNull(player("Alice").getOpenInventory());
		run("Alice left");
		assertTrue(run("Alice click 12").contains("Alice action bar: " + text("RandomTeleporter.random_selected")));
	}

	@Test
	void theToolsIgnoreOtherItemsAndAnEmptyHand() {
		run("join Alice admintool.*", "join Bob", "Alice /mod", "Alice give DIAMOND");
		// The diamond given after /mod lands in slot 6, the first free one. Slot 8 is empty, so
		// the server sends its interaction with a null item.
		String clicks = run("Alice hold 6", "Alice right", "Alice left", "Alice right Bob", "Alice hold 8", "Alice right", "Alice left", "Alice right Bob");
		// No listener may fail, cancel anything or reach Bob.
		assertFalse(clicks.contains("Could not pass event"));
		assertFalse(clicks.contains("cancelled"));
		assertFalse(clicks.contains("Bob action bar"));
	}

	@Test
	void randomTeleportNeedsAnotherPlayerAndMineModeOneAtMiningLevel() {
		run("join Alice admintool.*", "Alice /mod");
		assertTrue(run("Alice right").contains("Alice action bar: " + text("RandomTeleporter.cant_teleport")));

		run("join Bob", "Alice left", "Alice click 14");
		String none = run("Alice right");
		// Mine mode skips Bob at y 64 but takes him once he is at y 40.
		assertTrue(none.contains("Alice action bar: " + text("RandomTeleporter.cant_teleport_miners")));
		assertFalse(none.contains("teleported"));

		run("Bob move 5 40 5");
		assertTrue(run("Alice right").contains("Alice teleported to 5.0 40.0 5.0"));
	}
}
