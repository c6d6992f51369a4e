package org.bukkit.entity;

/**
 * Stand-in for the Bukkit API: the entity types the plug-in spawns.
 */
public enum EntityType {
	ARMOR_STAND
}
