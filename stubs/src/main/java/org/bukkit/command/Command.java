package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command and its usage.
 */
public class Command {

	private final String usage;

	public Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}
