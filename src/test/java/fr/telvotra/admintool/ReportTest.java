/*
 * Covers reporting: the /report reason picker, the records written to reportdata.yml and the
 * reported player's own file, and the notice to staff-chat members. It also covers the cooldown
 * and the unsolved list reached through the staff reports tool. A report on a player who has left
 * is still stored, and its entry can be marked solved even though teleporting to that player
 * fails.
 */
package fr.telvotra.admintool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class ReportTest extends ServerTest {

	@Test
	void aReportIsStoredCountedAndToldToStaff() {
		run("join Alice admintool.* admintool.chat", "join Bob admintool.report", "join Carol");
		assertTrue(run("Bob /report Carol").contains("Bob opens \"" + text("Report.report_inventory_name").replace("%player%", "Carol") + "\""));
		// Slot 0 of the picker is the Combat reason.
		String reported = run("Bob click 0");
		assertTrue(reported.contains("Bob chat: " + text("Report.reported").replace("%player%", "Carol").replace("%reason%", "Combat")));
		assertTrue(reported.contains("Alice chat: " + text("Report.staff_chat_reported").replace("%player%", "Carol").replace("%reason%", "Combat")));

		assertEquals(1, data("reportdata.yml").getInt("Reports.amount"));
		// Each report is stored as Reports.<number> with the fields in this order: reason,
		// reported player, reporter, date and time, status. The pattern accepts any digits and
		// dashes, a space, then digits and colons, so the clock time need not be fixed.
		assertTrue(data("reportdata.yml").getString("Reports.1").matches("Combat,Carol,Bob,[-0-9]+ [:0-9]+,unsolved"));
		// The reported player's file counts reports per reason and in total.
		assertEquals(1, data("Reports/Carol.yml").getInt("Reports.Combat"));
		assertEquals(1, data("Reports/Carol.yml").getInt("Reports.total"));
		// Slot 51 of the check view shows Carol's counts, now 1.
		assertTrue(run("Alice /check Carol", "Alice click 51").contains("\"" + text("Report.combat") + "\" [§7Amount: §c1]"));
	}

	@Test
	void reportRefusesYourselfUnknownPlayersWrongArgumentsAndOthersSenders() {
		run("join Bob admintool.report", "join Carol");
		String usage = "Bob chat: " + text("Report.usage");
		assertTrue(run("Bob /report").contains(usage));
		assertTrue(run("Bob /report Carol Carol").contains(usage));
		assertTrue(run("Bob /report Bob").contains("Bob chat: " + text("Report.cant_report_yourself")));
		assertTrue(run("Bob /report Zed").contains("Bob chat: " + text("AdminTool.unknow_player")));
		assertTrue(run("console report Carol").contains("console: " + text("AdminTool.not_a_player")));
		assertTrue(run("Carol /report Bob").contains("Carol chat: " + text("AdminTool.no_permission")));
		// None of the refusals may create reportdata.yml.
		assertFalse(new File("plugins/S-AdminTool/reportdata.yml").exists());
	}

	@Test
	void theCooldownHoldsBackTheNextReportUntilItHasPassed() throws Exception {
		run("join Bob admintool.report", "join Carol", "Bob /report Carol", "Bob click 2");
		String held = run("Bob /report Carol");
		// The default cooldown is expected to be 60 seconds. 59 is also accepted, since a second
		// may tick between the report and this line.
		assertTrue(held.contains("Bob action bar: " + text("Report.in_cooldown").replace("%timeleft%", "60"))
				|| held.contains("Bob action bar: " + text("Report.in_cooldown").replace("%timeleft%", "59")));
		assertFalse(held.contains("Bob opens"));

		YamlConfiguration config = data("config.yml");
		config.set("Report.cooldown", 0);
		config.save(new File("plugins/S-AdminTool/config.yml"));
		run("console admintool reload");
		// With a cooldown of 0, the report made just before no longer holds Bob back.
		assertTrue(run("Bob /report Carol").contains("Bob opens"));
	}

	@Test
	void aPlayerWhoLeftIsStillReportedAndTheirReportSolved() {
		// Carol leaves while Bob's picker for her is still open.
		run("join Alice admintool.* admintool.chat", "join Bob admintool.report", "join Carol", "Bob /report Carol", "quit Carol");
		String reported = run("Bob click 0");
		assertTrue(reported.contains("Bob chat: " + text("Report.reported").replace("%player%", "Carol").replace("%reason%", "Combat")));
		assertTrue(reported.contains("Alice chat: " + text("Report.staff_chat_reported").replace("%player%", "Carol").replace("%reason%", "Combat")));
		assertTrue(data("reportdata.yml").getString("Reports.1").startsWith("Combat,Carol,Bob,"));

		// Slot 5 holds the reports tool, and right-clicking with it opens the unsolved list.
		run("Alice /mod", "Alice hold 5", "Alice right");
		// Carol is gone, so left-clicking her entry gives the unknown-player message and no
		// teleport.
		String left = run("Alice click 0");
		assertTrue(left.contains("Alice chat: " + text("AdminTool.unknow_player")));
		assertFalse(left.contains("teleported"));
		run("Alice right", "Alice click 0 right");
		assertTrue(data("reportdata.yml").getString("Reports.1").startsWith("Combat,Carol,"));
		assertTrue(data("reportdata.yml").getString("Reports.1").endsWith(",solved"));
	}

	@Test
	void theUnsolvedListTeleportsToTheReportedAndMarksReportsSolved() {
		run("join Alice admintool.*", "join Bob admintool.report", "join Carol", "Carol move 9 64 9",
				"Bob /report Carol", "Bob click 4", "Alice /report Carol", "Alice click 8", "Alice /mod", "Alice hold 5");
		String list = run("Alice right");
		assertTrue(list.contains("Alice opens \"" + text("Report.unsolved_report_list_inventory_name") + "\""));
		// Entries are numbered in order of creation: Bob's Chat report is #1 and Alice's Unfair
		// advantage report is #2.
		assertTrue(list.contains("  0: BOOK \"§eCarol §7(Chat) #1\""));
		assertTrue(list.contains("  1: BOOK \"§eCarol §7(Unfair advantage) #2\""));
		assertTrue(run("Alice click 1").contains("Alice teleported to 9.0 64.0 9.0"));

		run("Alice left");
		String solved = run("Alice click 0 right");
		assertTrue(data("reportdata.yml").getString("Reports.1").endsWith(",solved"));
		// Solving #1 redraws the list with #2 moved up to slot 0.
		assertTrue(solved.contains("  0: BOOK \"§eCarol §7(Unfair advantage) #2\""));
		assertFalse(solved.contains("(Chat) #1"));
	}
}
