/* Stand-in for the Bukkit API, which no registry here serves: only what S-AdminTool and the stand-in server use. */
package org.bukkit.command;

/**
 * A command that plugin.yml declares, with its usage (null when it gives none) and the executor that the plugin
 * sets.
 */
public class Command {

	private final String usage;
	private CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
