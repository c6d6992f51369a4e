package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a 1.8 server's NBT compound: named tags.
 */
public class NBTTagCompound {

	final Map<String, Object> tags = new HashMap<>();

	public void setInt(String key, int value) {
		tags.put(key, value);
	}

	public int getInt(String key) {
		// A key set with setBoolean makes this cast throw, whereas the server's compound stores
		// booleans as bytes and reads them here as 0 or 1.
		return (Integer) tags.getOrDefault(key, 0);
	}

	public void setBoolean(String key, boolean value) {
		tags.put(key, value);
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(tags.get(key));
	}
}
