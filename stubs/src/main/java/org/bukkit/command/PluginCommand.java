package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command from a plug-in's plugin.yml, run by the executor set on it.
 */
public class PluginCommand extends Command {

	/**
	 * Starts null here; Bukkit falls back to the owning plug-in.
	 */
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		super(usage);
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
