package raltetia.DabOnThemHaters.mlib.apis;

import java.util.HashMap;
import java.util.Map;

import raltetia.DabOnThemHaters.mlib.main.MLib;

import org.bukkit.entity.Entity;

/**
 * Writes NBT tags onto entities through the server's own classes, found by reflection under the running version.
 */
public class NmsAPI {

	private MLib lib;

	public NmsAPI(MLib lib) {
		this.lib = lib;
	}

	public NBTWriter write() {
		return new NBTWriter();
	}

	/**
	 * Collects tags, Boolean or Integer, until applyOn writes them.
	 */
	public class NBTWriter {

		/**
		 * Setting a key twice keeps the last value; the tags are written in no fixed order.
		 */
		private Map<String, Object> tags = new HashMap<>();

		public NBTWriter invulnerable(boolean invulnerable) {
			tags.put("Invulnerable", invulnerable);
			return this;
		}

		public NBTWriter tagInt(String key, int value) {
			tags.put(key, value);
			return this;
		}

		/**
		 * Copies the entity's tags out of its handle, sets the collected ones and loads them back.
		 */
		public void applyOn(Entity entity) {
			try {
				Object handle = entity.getClass().getMethod("getHandle").invoke(entity);
				// The package follows the server version, e.g. v1_8_R3 gives
				// net.minecraft.server.v1_8_R3.NBTTagCompound.
				Class<?> compoundClass = Class.forName(
						"net.minecraft.server." + lib.getCompatibilityAPI().getNMSVersion() + ".NBTTagCompound");
				Object compound = compoundClass.getConstructor().newInstance();
				handle.getClass().getMethod("c", compoundClass).invoke(handle, compound);
				for (Map.Entry<String, Object> tag : tags.entrySet()) {
					// Only Boolean and Integer values are ever put, so anything not Boolean is
					// written with setInt; the Integer unboxes to int.
					boolean flag = tag.getValue() instanceof Boolean;
					compoundClass.getMethod(flag ? "setBoolean" : "setInt", String.class, flag ? boolean.class : int.class)
							.invoke(compound, tag.getKey(), tag.getValue());
				}
				handle.getClass().getMethod("f", compoundClass).invoke(handle, compound);
			} catch (ReflectiveOperationException e) {
				// Exceptions thrown inside the invoked methods also arrive here, wrapped; all are
				// only logged and applyOn returns normally.
				lib.getLoggerAPI().error("Could not write NBT on " + entity + ": " + e);
			}
		}
	}
}
