package raltetia.DabOnThemHaters.mlib.apis;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import raltetia.DabOnThemHaters.mlib.annotations.IgnoreOnSerialization;
import raltetia.DabOnThemHaters.mlib.classes.MamlConfiguration;
import raltetia.DabOnThemHaters.mlib.main.MLib;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.DelegateDeserialization;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads every bundled top-level .yml into memory and saves changed ones every second and at JVM
 * shutdown. Also maps objects to YAML by reflection.
 */
public class ConfigurationAPI {
	
	private HashMap<String, MamlConfiguration> localConfigs = new HashMap<String, MamlConfiguration>();
	private HashMap<String, File> configFiles = new HashMap<>();
	private JavaPlugin plugin;
	private LoggerAPI logapi;
	private MLib lib;
	private String version;
	
	/**
	 * The bundled resource is copied only when the file is missing, so user edits survive. Map
	 * keys always carry the .yml suffix.
	 */
	public void requiresConfiguration(String configName) {
		if (!configName.endsWith(".yml"))
			configName = configName + ".yml";
		// Checking if it exists
		File file = new File(plugin.getDataFolder().getAbsolutePath() + File.separator + configName);
		if (!file.exists())
			plugin.saveResource(configName, true);

		// Creating the configuration
		MamlConfiguration cnf = new MamlConfiguration(lib);
		// Reading from the file // Adding to the local configs
		cnf.load(file);
		localConfigs.put(configName, cnf);
		// Adding to files
		configFiles.put(configName, file);
	}
	
	public void reloadAll() throws IOException {
		configFiles.keySet().forEach(this::reloadConfig);
	}

	/**
	 * Scans the plugin's own jar. An IOException is swallowed, so only the files found before it
	 * get loaded.
	 */
	public void requireAll() {
		List<String> required = new ArrayList<>();
		try {
			// Get the java archive URL
			CodeSource src = plugin.getClass().getProtectionDomain().getCodeSource();

			if (src != null) {
				URL jar = src.getLocation();

				// Prepare the zip archive parser
				try (ZipInputStream zip = new ZipInputStream(jar.openStream())) {
					ZipEntry e;

					while ((e = zip.getNextEntry()) != null) {
						String name = e.getName();
						// Very simple checking, if it ends with a yml, and is not a configuration in
						// another folder / not the messages.yml / not the plugin.yml / not the
						// auth_internal.yml, we add it to the list
						if (name.endsWith(".yml") && !name.contains("/") && !name.equals("plugin.yml")
								&& !name.equals("messages.yml") && !name.equals("auth_internal.yml")) {
							required.add(name);
							logapi.information("Executed setup for config: " + name);
						}
					}
				}

			}
		} catch (IOException e) {
		}

		required.forEach(this::requiresConfiguration);
	}

	private void savingTask() {
		// Runs on the main thread every 20 ticks (one second), starting at once.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this::saveAll, 0, 20);
	}

	/**
	 * Only configs flagged by markAsNeedingSave are written, and the flag is cleared after each
	 * write.
	 */
	public void saveAll() {
		localConfigs.forEach((c, v) -> {
			if (v.requiresSaving()) {
				updateFile(c);
				v.markAsSaved();
			}
		});
	}

	public void updateFile(String configName) {
		if (!configName.endsWith(".yml"))
			configName = configName + ".yml";
		// The name must have been loaded through requiresConfiguration. Otherwise the lookup is
		// null.
		localConfigs.get(configName).save(configFiles.get(configName));
	}

	/**
	 * Writes the config to its file now.
	 */
	public void saveConfig(String configName) {
		updateFile(configName);
	}

	/**
	 * Just a shortcut to saveConfig("config");
	 */
	public void saveConfig() {
		saveConfig("config");
	}

	/**
	 * Gets a configuration object, logging a warning and returning null if it
	 * doesn't exist.
	 * 
	 * @param configName
	 * @return
	 */
	public MamlConfiguration getConfig(String configName) {
		// "config" and "config.yml" resolve to the same entry.
		if (!configName.endsWith(".yml"))
			configName = configName + ".yml";

		MamlConfiguration config = localConfigs.get(configName);
		// A missing config only logs a warning, and the caller gets null.
		if (config == null)
			lib.getLoggerAPI()
					.warn("Config " + configName
							+ " was accessed without initialization! You either forgot to create the file, or you forgot to call lib.getConfigurationAPI().requireAll();");
		return config;
	}

	/**
	 * Just a shortcut to getConfig("config");
	 * 
	 * @return
	 */
	public MamlConfiguration getConfig() {
		return getConfig("config");
	}

	/**
	 * Re-reads the config from its file.
	 */
	public void reloadConfig(String configName) {
		if (!configName.endsWith(".yml"))
			configName = configName + ".yml";
		localConfigs.get(configName).load(configFiles.get(configName));
	}

	/**
	 * Just a shortcut to reloadConfig("config");
	 */
	public void reloadConfig() {
		reloadConfig("config");
	}

	public ConfigurationAPI(JavaPlugin plugin, LoggerAPI logapi, MLib lib) {
		this.plugin = plugin;
		this.logapi = logapi;
		this.lib = lib;
		// Index 3 of "org.bukkit.craftbukkit.v1_8_R3" is the NMS version, which is swapped in and
		// out of saved class names.
		this.version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

		// The repeating save and the shutdown hook start as soon as this API is constructed.
		savingTask();
		Runtime.getRuntime().addShutdownHook(new Thread() {

			public void run() {
				saveAll();
			}
		});
	}

	/**
	 * Returns whether the passed class will be saved as is. These classes are
	 * common to java and can be cast to objects.
	 * 
	 * @param clazz
	 * @return
	 */
	private boolean isPrimitive(Class<?> clazz) {
		// Values of these types are written with set and come back unchanged.
		List<Class<?>> primitives = Arrays.asList(Integer.class, Double.class, Byte.class, Boolean.class, Float.class,
				Long.class, Short.class, String.class, Character.class, int.class, double.class, boolean.class,
				float.class, char.class, long.class, byte.class, short.class, ConfigurationSection.class);
		return primitives.contains(clazz);
	}

	/**
	 * Returns whether the passed argument (obj) is a java map collection (e.g. a HashMap or something)
	 * 
	 * @param obj
	 * @return
	 */
	private boolean isMap(Object obj) {
		return obj instanceof Map;
	}

	/**
	 * Returns whether the passed argument (obj) is a java list collection (e.g. an ArrayList or something)
	 * 
	 * @param obj
	 * @return
	 */
	private boolean isList(Object obj) {
		return obj instanceof List;
	}
	
	/**
	 * Returns whether the passed argument (obj) is a java Set collection (e.g. a HashSet or something)
	 * 
	 * @param obj
	 * @return
	 */
	private boolean isJavaSet(Object obj) {
		return obj instanceof Set;
	}

	/**
	 * Serializing a class into a configuration using reflection.
	 * 
	 * @param config
	 * @param path
	 * @param obj
	 * @throws Exception
	 */
	public void serializeToConfig(MamlConfiguration config, String path, Object obj) throws Exception {
		serializeToConfig(config, path, obj, 0);
	}

	/**
	 * "a.b.c" becomes "a.b". Text with no dot throws StringIndexOutOfBoundsException.
	 */
	private static String removeLastDot(String text) {
		return text.substring(0, text.lastIndexOf('.'));
	}

	/**
	 * Non-primitives get a ".classname" key and then ".entries.entryN", ".value",
	 * ".fields.<name>", ".properties" or the location keys. getFromConfig reads the same layout.
	 */
	private void serializeToConfig(MamlConfiguration config, String path, Object obj, int layer) throws Exception {
		// First of all we check for null
		if (obj == null) {
			logapi.warn("Tried saving a null value to config " + path, true);
			return;
		}

		// Checking if MLib gets serialized
		if (obj.getClass().equals(MLib.class)) {
			// A field path ends in ".fields.<name>", so dropping two segments reaches the owning
			// object, whose classname names the offender.
			String classnamePath = removeLastDot(removeLastDot(path)) + ".classname";
			logapi.warn("Some class is attempting to serialize MLib! Offender: " + config.getString(classnamePath), true);
			return;
		}

		// Only the top-level call clears the path, so keys left over from a previous, larger value
		// don't survive.
		if (layer == 0)
			config.getConfig().set(path, null);

		// Checking for >300 layers
		if (layer > 300) {
			logapi.error(
					"FATAL: Somehow you ended up serializing about 300 layers! Unless this is somehow intentional please report it!");
			return;
		}

		// First of everything we mark it as a needed save
		config.markAsNeedingSave();

		// Then we check if it is primitive.
		if (isPrimitive(obj.getClass())) {
			// If yes we just set the path to the object and return this
			config.getConfig().set(path, obj);
			return;
		}

		// If it is not primitive however we need to use a bit of reflection
		// Since reflection might break in some occasions, we use code processing in
		// version in order to extract things from it.
		String className = obj.getClass().getName();
		// The version is replaced with a placeholder, and getFromConfig puts the running version
		// back, so the name still resolves after a server change.
		className = className.replace(version, "$${VERSION}$$");
		// Guava immutable collections are stored as mutable JDK types, because reading needs a
		// public no-argument constructor and adds entries one by one.
		config.set(path + ".classname", unwrapImmutables(className));

		// Then we check for lists and maps
		if (isList(obj)) {
			// We create the list
			List<Object> list = (List<Object>) obj;
			// Then we add every member
			int i = 0;
			// Entries are numbered from 0. A null entry writes nothing, so the size is kept too.
			config.set(path + ".size", list.size());
			for (Object cr : list) {
				// Get the path
				// Save it to the config
				serializeToConfig(config, path + ".entries.entry" + i, cr, layer + 1);
				i++;
			}

		} else if (isJavaSet(obj)) {

			// Numbering follows the set's iteration order, which need not match the order it is
			// read back in.
			Set<Object> set = (Set<Object>) obj;
			config.set(path + ".size", set.size());
			// Then we add every member
			int i = 0;
			for (Object cr : set) {
				// Get the path
				// Save it to the config
				serializeToConfig(config, path + ".entries.entry" + i, cr, layer + 1);
				i++;
			}

		} else if (isMap(obj)) {

			Map<Object, Object> map = (Map<Object, Object>) obj;
			config.set(path + ".size", map.size());
			// Then we add every member
			int i = 0;
			for (Map.Entry<Object, Object> cr : map.entrySet()) {
				// Get the path
				// Save it to the config
				serializeToConfig(config, path + ".entries.entry" + i + ".key", cr.getKey(), layer + 1);
				serializeToConfig(config, path + ".entries.entry" + i + ".value", cr.getValue(), layer + 1);
				i++;
			}

		} else if (obj.getClass().isEnum()) {

			// If it's an enum we just get it's name and save that
			serializeToConfig(config, path + ".value", obj.toString(), layer + 1);

		} else if (obj.getClass().equals(Location.class)) {
			// If it's a location we just split into important parts, coordinates and world
			// attributes

			Location l = (Location) obj;

			// I really should make this a for loop
			serializeToConfig(config, path + ".x", l.getX(), layer + 1);
			serializeToConfig(config, path + ".y", l.getY(), layer + 1);
			serializeToConfig(config, path + ".z", l.getZ(), layer + 1);

			// For world we also put it's name
			serializeToConfig(config, path + ".world", l.getWorld().getName(), layer + 1);

			// .. And of course yaw and pitch
			serializeToConfig(config, path + ".yaw", (double) l.getYaw(), layer + 1);
			serializeToConfig(config, path + ".pitch", (double) l.getPitch(), layer + 1);

		} else if (obj.getClass().equals(UUID.class)) {
			// If it's a UUID we save it's string value
			serializeToConfig(config, path + ".value", obj + "", layer + 1);

		} else if (isSerializable(obj.getClass())) {

			// if it's serializable
			// to fix delegator class
			Class<?> toUse = getSerializableClass(obj.getClass());

			// Overwrites the classname with the delegate, whose deserialize method must do the
			// reading.
			config.set(path + ".classname", toUse.getName());

			// we get the map & serialize it
			Map<String, Object> props = ((ConfigurationSerializable) obj).serialize();
			// Uses the public overload, which restarts at layer 0 and clears the properties path
			// first.
			serializeToConfig(config, path + ".properties", props);

		} else {
			// We check for every available field if it's marked as @IgnoreOnSerialization

			// We make a placeholder arraylist to hold everything
			List<Field> fields = new ArrayList<>();

			// Only fields declared on the runtime class, static ones included but static final
			// constants left out, since they can't be set back. Inherited fields are neither
			// written nor read.
			for (Field f : obj.getClass().getDeclaredFields()) {
				// Getting every field
				// If it's not marked as ignore on serialization we add it
				if (!f.isAnnotationPresent(IgnoreOnSerialization.class) && !isConstant(f)) {
					// Adding to the list
					fields.add(f);
				}
			}

			for (Field f : fields) {
				f.setAccessible(true);
				try {
					// Serializing to config
					serializeToConfig(config, path + ".fields." + f.getName(), f.get(obj), layer + 1);
				} catch (Exception e) {
					// If it somehow fails lol
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the value at the specified path. For more details refer to the
	 * serializeToConfig method.
	 * 
	 * @param config
	 * @param path
	 * @return
	 */
	public Object getFromConfig(MamlConfiguration config, String path) {
		// Values without a classname, such as primitives, are returned exactly as stored.
		if (!config.isSet(path + ".classname"))
			// If the object does not have a classname path then we just return config.get
			// The path can be a list, or maybe an integer, or maybe a string, or maybe
			// something else...
			return config.getConfig().get(path);

		try {
			Class<?> cls = Class.forName(config.getString(path + ".classname").replace("$${VERSION}$$", version));

			// Since java does not allow checking whether the class is a GenericObject, we
			// will have to go through multiple checks...
			if (cls.isEnum()) {
				// If it's an enum we create get the value from it
				String whichOne = (String) getFromConfig(config, path + ".value");
				// When no constant matches, this falls through to return null.
				for (Object obj : cls.getEnumConstants()) {
					if (obj.toString().equals(whichOne))
						return obj;
				}
			} else if (cls.equals(Location.class)) {

				// The casts expect Double values, as serializeToConfig writes them.
				double x = (double) getFromConfig(config, path + ".x");
				double y = (double) getFromConfig(config, path + ".y");
				double z = (double) getFromConfig(config, path + ".z");

				float yaw = (float) (double) getFromConfig(config, path + ".yaw");
				float pitch = (float) (double) getFromConfig(config, path + ".pitch");

				World world = Bukkit.getWorld((String) getFromConfig(config, path + ".world"));

				return new Location(world, x, y, z, yaw, pitch);
			} else if (cls.equals(UUID.class)) {
				// If it's a UUID we get the from string from the saved string

				// Get the string
				String value = (String) getFromConfig(config, path + ".value");
				// Return the created value
				return UUID.fromString(value);
			} else if (!isSerializable(cls)) {
				// Otherwise if it is not a configuration serializable we process it using the
				// old technique of reflection

				// Create empty new instance. Lists, sets and maps without a public no-argument
				// constructor, such as Arrays.asList or an unmodifiable wrapper, become mutable ones.
				Object obj;
				try {
					obj = cls.getConstructor().newInstance();
				} catch (NoSuchMethodException e) {
					if (List.class.isAssignableFrom(cls))
						obj = new ArrayList<>();
					else if (Set.class.isAssignableFrom(cls))
						obj = new HashSet<>();
					else if (Map.class.isAssignableFrom(cls))
						obj = new HashMap<>();
					else
						throw e;
				}

				// Check for list & map. Files written before the size was kept read up to the first gap.
				int size = config.getInt(path + ".size", 0);
				if (isList(obj)) {
					// Basically the same as the setter above but inverted
					List<Object> list = (List<Object>) obj;
					for (int i = 0; i < size || config.isSet(path + ".entries.entry" + i); i++) {
						list.add(getFromConfig(config, path + ".entries.entry" + i));
					}

					return list;
				} else if (isJavaSet(obj)) {
					// Basically the same as the setter above but inverted
					Set<Object> set = (Set<Object>) obj;
					for (int i = 0; i < size || config.isSet(path + ".entries.entry" + i); i++) {
						set.add(getFromConfig(config, path + ".entries.entry" + i));
					}

					return set;
				} else if (isMap(obj)) {
					// Basically the same as the setter above but inverted
					Map<Object, Object> map = (Map<Object, Object>) obj;
					for (int i = 0; i < size || config.isSet(path + ".entries.entry" + i); i++) {
						map.put(getFromConfig(config, path + ".entries.entry" + i + ".key"),
								getFromConfig(config, path + ".entries.entry" + i + ".value"));
					}

					return map;
				}

				// Otherwise if it was none of these
				// We get every declared field in this object
				List<Field> fields = new ArrayList<>();

				for (Field f : obj.getClass().getDeclaredFields()) {
					// Getting the field
					// If it's not marked as ignore on serialization we add it to the list
					if (!f.isAnnotationPresent(IgnoreOnSerialization.class) && !isConstant(f)) {
						fields.add(f);
					}
				}

				// Now we get created fields while also reading the values from the config

				for (Field f : fields) {
					f.setAccessible(true);
					// Getting current path
					String fieldPath = path + ".fields." + f.getName();
					// If it is set
					if (config.isSet(fieldPath)) {
						// Getting from config. YAML gives whole numbers back as Integer or Long,
						// decimals as Double and a char as a String, so they take the field's type.
						Object value = getFromConfig(config, fieldPath);
						Class<?> type = f.getType();
						if (value instanceof Number && (type == float.class || type == Float.class))
							value = ((Number) value).floatValue();
						else if (value instanceof Number && (type == short.class || type == Short.class))
							value = ((Number) value).shortValue();
						else if (value instanceof Number && (type == byte.class || type == Byte.class))
							value = ((Number) value).byteValue();
						else if (value instanceof Number && (type == long.class || type == Long.class))
							value = ((Number) value).longValue();
						else if (value instanceof String && (type == char.class || type == Character.class))
							value = ((String) value).charAt(0);
						f.set(obj, value);
					}

				}

				// Return
				return obj;
			} else {
				try {
					// If we reach this the object is configuration serializable

					// we get the deserialize method
					return cls.getMethod("deserialize", Map.class).invoke(null,
							(Map<String, Object>) getFromConfig(config, path + ".properties"));
				} catch (IllegalArgumentException | InvocationTargetException | NoSuchMethodException
						| SecurityException e) {
					// If it somehow fails we just print the error lmao
					e.printStackTrace();
				}
			}
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException
				| IllegalArgumentException | InvocationTargetException | SecurityException e) {
			e.printStackTrace();
		}
		// Every failure path ends here with null after the stack trace is printed.
		return null;
	}

	/**
	 * Returns whether the field is a static final constant.
	 */
	private boolean isConstant(Field f) {
		return Modifier.isStatic(f.getModifiers()) && Modifier.isFinal(f.getModifiers());
	}

	/**
	 * unwraps an immutable name into it's mutable alternative.
	 * 
	 * @param className
	 * @return
	 */
	public String unwrapImmutables(String className) {
		if (className.equals("com.google.common.collect.RegularImmutableMap"))
			return "java.util.HashMap";
		if (className.equals("com.google.common.collect.SingletonImmutableBiMap"))
			return "java.util.HashMap";
		if (className.equals("com.google.common.collect.SingletonImmutableList"))
			return "java.util.ArrayList";
		if (className.equals("com.google.common.collect.RegularImmutableList"))
			return "java.util.ArrayList";
		return className;
	}

	/**
	 * Returns true if the clazz is either a ConfigurationSerializable or a
	 * DelegateDeserialization
	 * 
	 * @param clazz
	 * @return
	 */
	public boolean isSerializable(Class<?> clazz) {
		// Only interfaces declared directly on the class are checked, not those of superclasses.
		if (clazz.isAnnotationPresent(DelegateDeserialization.class))
			return true;

		for (Class<?> cr : clazz.getInterfaces())
			if (cr.equals(ConfigurationSerializable.class))
				return true;

		return false;
	}

	/**
	 * Returns the class named by DelegateDeserialization, or the class itself.
	 */
	public Class<?> getSerializableClass(Class<?> clazz) {
		if (clazz.isAnnotationPresent(DelegateDeserialization.class))
			return clazz.getAnnotation(DelegateDeserialization.class).value();

		return clazz;
	}

}
