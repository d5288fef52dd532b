/*
 * Exercises the checker through the /check command, the checker staff tool and each button of its
 * view, matching printed lines against texts read from the written config.yml. Clicks go to
 * whichever inventory the clicker has open, so the main test keeps a strict order: it leaves the
 * ender chest and report views through their back slots before pressing the next check-view
 * button.
 */
package fr.telvotra.admintool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CheckerTest extends ServerTest {

	private String checkTitle() {
		return "Alice opens \"" + text("Checker.checker_inventory_name").replace("%player%", "Bob") + "\"";
	}

	@Test
	void theCheckerShowsThePlayerAndItsButtonsAct() {
		run("join Alice admintool.check", "join Bob", "Bob give DIAMOND", "Bob move 3 64 3", "Bob hurt", "Bob hurt");
		Player bob = player("Bob");
		String view = run("Alice /check Bob");
		assertTrue(view.contains(checkTitle()));
		assertTrue(view.contains("  9: DIAMOND\n"));
		// Bob starts at 20 health and each of the two uncancelled hurts takes off one, so his 18
		// health is expected to show as 9.0 before the heart, half the raw value.
		assertTrue(view.contains("  6: INK_SACK:1 \"" + text("Checker.health") + "\" [§79.0 §c❤"));

		assertTrue(run("Alice click 49").contains("Bob action bar: " + text("Freeze.player_freeze")));
		// Slot 49 froze Bob. Slot 8 is then expected to reopen the view and leave him with no
		// potion effect, so the blindness from the freeze is gone.
		assertTrue(run("Alice click 8").contains(checkTitle()));
		assertTrue(bob.getActivePotionEffects().isEmpty());
		run("Alice click 6");
		assertEquals(20.0, bob.getHealth());
		run("Alice click 48");
		assertEquals(0.0, bob.getHealth());
		bob.setFoodLevel(3);
		run("Alice click 7");
		assertEquals(20, bob.getFoodLevel());
		assertTrue(run("Alice click 47").contains("Alice teleported to 3.0 64.0 3.0"));
		// The apple goes straight into the ender chest, so the chest view must read Bob's chest at
		// the moment slot 46 is clicked.
		bob.getEnderChest().setItem(2, new ItemStack(Material.APPLE));
		String chest = run("Alice click 46");
		assertTrue(chest.contains("Alice opens \"" + text("Checker.checker_inventory_ender_chest_name").replace("%player%", "Bob") + "\""));
		assertTrue(chest.contains("  2: APPLE\n"));
		assertTrue(run("Alice click 27").contains(checkTitle()));
		String counts = run("Alice click 51");
		assertTrue(counts.contains("Alice opens \"" + text("Checker.checker_reports_inventory_name").replace("%player%", "Bob") + "\""));
		assertTrue(counts.contains("  4: PAINTING \"§cTotal\" [§7Amount: §c0]"));
		assertTrue(run("Alice click 45").contains(checkTitle()));
		run("Alice click 50");
		assertNull(bob.getInventory().getItem(0));
		assertFalse(run("Alice click 53").contains("DIAMOND"));

		// A second /check is not expected to print the view again while it is still open; the view
		// opens again once Alice closes it.
		assertFalse(run("Alice /check Bob").contains(checkTitle()));
		run("Alice close");
		assertTrue(run("Alice /check Bob").contains(checkTitle()));
	}

	@Test
	void theCheckerToolOpensTheViewOfThePlayerItIsUsedOn() {
		run("join Alice admintool.*", "join Bob", "Alice /mod", "Alice hold 4");
		assertTrue(run("Alice right Bob").contains(checkTitle()));
	}

	@Test
	void checkWantsOneOnlinePlayerAPlayerSenderAndPermission() {
		run("join Alice admintool.check", "join Bob");
		String usage = "Alice chat: " + text("Checker.usage");
		assertTrue(run("Alice /check").contains(usage));
		assertTrue(run("Alice /check Bob Bob").contains(usage));
		assertTrue(run("Alice /check Zed").contains("Alice chat: " + text("AdminTool.unknow_player")));
		assertTrue(run("console check Bob").contains("console: " + text("AdminTool.not_a_player")));
		assertTrue(run("Bob /check Alice").contains("Bob chat: " + text("AdminTool.no_permission")));
	}
}
