/* Stand-in for the Bukkit API, which no registry here serves: only what S-AdminTool and the stand-in server use. */
package org.bukkit.command;

import org.bukkit.Server;

/**
 * The console holds every permission, as on a server.
 */
public class ConsoleCommandSender implements CommandSender {

	private final Server server;

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	@Override
	public void sendMessage(String message) {
		server.print("console: " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
