/* Stand-in for the Bukkit API, which no registry here serves: only what S-AdminTool and the stand-in server use. */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
