package org.bukkit;

/**
 * Stand-in for the Bukkit API: the 1.8 materials the plug-in uses.
 */
public enum Material {
	/**
	 * Only three; Bukkit's Material lists every material.
	 */
	GOLD_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS
}
