package fr.telvotra.admintool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class EnableTest extends ServerTest {

	@Test
	void enableWritesEveryDefaultAndStopRestoresStaffMode() throws Exception {
		Yaml yaml = new Yaml();
		assertEquals((Object) yaml.load(Files.newInputStream(Paths.get("../classes/config.yml"))),
				yaml.load(Files.newInputStream(Paths.get("plugins/S-AdminTool/config.yml"))));

		run("join Alice admintool.*", "join Bob", "Alice give DIAMOND 2", "Alice /mod", "Alice hold 2", "Alice right");
		Player alice = player("Alice");
		assertEquals(0.99F, alice.getWalkSpeed());
		assertFalse(player("Bob").canSee(alice));

		server.stop();
		assertEquals(new ItemStack(Material.DIAMOND, 2), alice.getInventory().getItem(0));
		assertNull(alice.getInventory().getItem(1));
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		assertEquals(0.2F, alice.getWalkSpeed());
		assertEquals(0.1F, alice.getFlySpeed());
		assertTrue(player("Bob").canSee(alice));
	}
}
