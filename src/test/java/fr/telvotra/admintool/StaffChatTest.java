/*
 * Covers the staff chat: members' lines starting with "!", the /staffchat toggle with its alerts,
 * the list subcommand and the refusals.
 */
package fr.telvotra.admintool;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StaffChatTest extends ServerTest {

	@Test
	void staffChatLinesReachOnlyItsMembers() {
		run("join Alice admintool.*", "join Bob");
		// A member's "!" line reaches members only, formatted and without the "!", and the plain
		// chat broadcast is cancelled.
		String said = run("Alice say !hello staff");
		assertTrue(said.contains("Alice chat: " + text("Staffchat.format").replace("%player%", "Alice").replace("%message%", "hello staff")));
		assertFalse(said.contains("Bob chat:"));
		assertFalse(said.contains("<Alice>"));

		// A non-member's "!" line goes out as ordinary chat to everyone.
		said = run("Bob say !hi all");
		assertTrue(said.contains("Alice chat: <Bob> !hi all"));
		assertTrue(said.contains("Bob chat: <Bob> !hi all"));
	}

	@Test
	void membersLeaveJoinAndAreListed() {
		run("join Alice admintool.*", "join Carol admintool.chat");
		// Carol entered the staff chat on joining through admintool.chat, so this first toggle
		// takes her out.
		String left = run("Carol /staffchat");
		assertTrue(left.contains("Carol action bar: " + text("Staffchat.quit")));
		assertTrue(left.contains("Alice chat: " + text("Staffchat.quit_alert").replace("%player%", "Carol")));
		assertTrue(run("Carol /staffchat list").contains("Carol chat: " + text("Staffchat.list").replace("%players%", "[Alice]")));

		String joined = run("Carol /staffchat");
		assertTrue(joined.contains("Carol action bar: " + text("Staffchat.join")));
		assertTrue(joined.contains("Alice chat: " + text("Staffchat.join_alert").replace("%player%", "Carol")));
		// The join alert reaches Carol too, since she is a member by then.
		assertTrue(joined.contains("Carol chat: " + text("Staffchat.join_alert").replace("%player%", "Carol")));

		run("Alice /staffchat", "Carol /staffchat");
		// With both members out, the list shows the nobody text in brackets.
		assertTrue(run("Alice /staffchat list").contains(text("Staffchat.list").replace("%players%", "[" + text("Staffchat.nobody") + "]")));
	}

	@Test
	void staffChatRefusesTheConsoleAndPlayersWithoutPermission() {
		run("join Bob");
		assertTrue(run("console staffchat").contains("console: " + text("AdminTool.not_a_player")));
		assertTrue(run("Bob /staffchat").contains("Bob chat: " + text("AdminTool.no_permission")));
	}
}
