package fr.telvotra.admintool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the plugin in the stand-in server, on a fresh server folder (target/server), as a server loads it.
 */
abstract class ServerTest {

	protected Server server;
	private ByteArrayOutputStream out;

	@BeforeEach
	void start() throws Exception {
		delete(new File("plugins"));
		out = new ByteArrayOutputStream();
		server = new Server(new PrintStream(out, true, "UTF-8"));
		server.load(new File("../classes"));
	}

	/**
	 * Carries out the input lines and returns what they printed.
	 */
	protected String run(String... lines) {
		int from = out.size();
		for (String line : lines) {
			server.line(line);
		}
		return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
	}

	/**
	 * The text under that key in plugins/S-AdminTool/config.yml, as the plugin shows it.
	 */
	protected static String text(String key) {
		return data("config.yml").getString(key).replaceAll("&", "§");
	}

	protected static YamlConfiguration data(String file) {
		return YamlConfiguration.loadConfiguration(new File("plugins/S-AdminTool/" + file));
	}

	protected static Player player(String name) {
		return Bukkit.getPlayer(name);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
