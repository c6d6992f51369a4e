package org.bukkit.configuration;

/**
 * Stand-in for the Bukkit API: a section of a configuration.
 */
public interface ConfigurationSection {
}
