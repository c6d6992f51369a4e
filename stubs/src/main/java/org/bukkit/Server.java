package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Bukkit API: what the plug-in asks of the server.
 */
public interface Server {

	/**
	 * Three methods only; Bukkit's Server declares many more.
	 */
	BukkitScheduler getScheduler();

	World getWorld(String name);

	PluginCommand getPluginCommand(String name);
}
