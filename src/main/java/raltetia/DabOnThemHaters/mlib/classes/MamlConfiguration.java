/*
 * Wraps a YamlConfiguration whose load and save report IOExceptions through the library's logger
 * instead of throwing them. It also carries a dirty flag: set and markAsNeedingSave raise it,
 * markAsSaved clears it, and requiresSaving reads it. A failed load or save is only logged, so the
 * caller continues with whatever the configuration held before.
 */
package raltetia.DabOnThemHaters.mlib.classes;

import java.io.File;
import java.io.IOException;

import raltetia.DabOnThemHaters.mlib.main.MLib;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YamlConfiguration that remembers whether it needs saving. set marks it; saveAll writes and clears the mark.
 */
public class MamlConfiguration {

	private MLib lib;
	private YamlConfiguration config = new YamlConfiguration();
	private boolean needsSave;

	public MamlConfiguration(MLib lib) {
		this.lib = lib;
	}

	/**
	 * Changes made directly on the returned YamlConfiguration skip set, so they leave the flag
	 * down. The integration test relies on this when it edits messages that way and expects the
	 * edit not to be saved.
	 */
	public YamlConfiguration getConfig() {
		return config;
	}

	public void load(File file) {
		try {
			config.load(file);
		} catch (IOException e) {
			lib.getLoggerAPI().error("Could not load " + file + ": " + e);
		}
	}

	public void save(File file) {
		try {
			config.save(file);
		} catch (IOException e) {
			lib.getLoggerAPI().error("Could not save " + file + ": " + e);
		}
	}

	public void set(String path, Object value) {
		config.set(path, value);
		markAsNeedingSave();
	}

	public String getString(String path) {
		return config.getString(path);
	}

	public String getString(String path, String def) {
		return config.getString(path, def);
	}

	public int getInt(String path, int def) {
		return config.getInt(path, def);
	}

	public boolean getBoolean(String path, boolean def) {
		return config.getBoolean(path, def);
	}

	public boolean isSet(String path) {
		return config.isSet(path);
	}

	public void markAsNeedingSave() {
		needsSave = true;
	}

	public boolean requiresSaving() {
		return needsSave;
	}

	public void markAsSaved() {
		needsSave = false;
	}
}
