package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit API: a player is a command sender with a place in a world.
 */
public class Player extends CommandSender {

	private final Location location;

	public Player(String name, Location location, String... permissions) {
		super(name, permissions);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}
}
