/*
 * Covers the plugin's life cycle: the defaults written on enable, the undoing of staff mode on
 * stop, and the reload command. Each test starts from a deleted plugins folder, so the config read
 * and edited here is the one that run's enable wrote.
 */
package fr.telvotra.admintool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class EnableTest extends ServerTest {

	@Test
	void enableWritesEveryDefaultAndStopRestoresStaffMode() throws Exception {
		Yaml yaml = new Yaml();
		// The written config.yml must load to the same YAML tree as the packaged one, so every
		// default key has to be written.
		assertEquals((Object) yaml.load(Files.newInputStream(Paths.get("../classes/config.yml"))),
				yaml.load(Files.newInputStream(Paths.get("plugins/S-AdminTool/config.yml"))));

		run("join Alice admintool.*", "join Bob", "Alice give DIAMOND 2", "Alice /mod", "Alice hold 2", "Alice right");
		Player alice = player("Alice");
		assertEquals(0.99F, alice.getWalkSpeed());
		assertFalse(player("Bob").canSee(alice));

		// stop calls onDisable. That call is expected to give back Alice's kept items, survival
		// mode, the default 0.2 walk and 0.1 fly speeds and her visibility, though she never left
		// staff mode.
		server.stop();
		assertEquals(new ItemStack(Material.DIAMOND, 2), alice.getInventory().getItem(0));
		assertNull(alice.getInventory().getItem(1));
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		assertEquals(0.2F, alice.getWalkSpeed());
		assertEquals(0.1F, alice.getFlySpeed());
		assertTrue(player("Bob").canSee(alice));
	}

	@Test
	void reloadMakesCommandsAndToolsUseTheNewValues() throws Exception {
		run("join Alice admintool.*", "join Bob");
		YamlConfiguration config = data("config.yml");
		config.set("AdminTool.no_permission", "&cNope");
		config.set("Vanish.name", "&3Ghost");
		config.set("AdminTool.config_reloaded", "&aFresh");
		config.save(new File("plugins/S-AdminTool/config.yml"));

		assertTrue(run("console admintool reload").contains("console: §aFresh"));
		assertTrue(run("Bob /mod").contains("Bob chat: §cNope"));
		run("Alice /mod", "Alice hold 1");
		assertEquals("§3Ghost", player("Alice").getItemInHand().getItemMeta().getDisplayName());
		assertTrue(run("Alice right").contains("Alice action bar: " + text("Vanish.vanish_disable")));
	}

	@Test
	void reloadWantsTheReloadArgumentAndPermission() {
		run("join Alice admintool.*");
		String usage = "console: " + text("AdminTool.usage");
		assertTrue(run("console admintool").contains(usage));
		assertTrue(run("console admintool foo").contains(usage));
		// Alice's admintool.* is expected not to cover reload.
		assertTrue(run("Alice /admintool reload").contains("Alice chat: " + text("AdminTool.no_permission")));
	}
}
