package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityArmorStand;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

/**
 * Stand-in for a 1.8 server's armor stand: the Bukkit side, with the server's own entity behind getHandle().
 */
public class CraftArmorStand extends ArmorStand {

	private final EntityArmorStand handle = new EntityArmorStand();

	public CraftArmorStand(Location location) {
		super(location);
	}

	public EntityArmorStand getHandle() {
		return handle;
	}
}
