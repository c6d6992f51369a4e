package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * Stand-in for the Bukkit API: an object that writes itself as a map.
 */
public interface ConfigurationSerializable {

	Map<String, Object> serialize();
}
