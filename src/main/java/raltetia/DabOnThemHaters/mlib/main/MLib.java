/*
 * Builds every API once, in the constructor, so each getter returns the same object for the life
 * of the library. The logger is built before the configuration API because that API is handed it.
 * The messages configuration is required last, once every field holds its object.
 */
package raltetia.DabOnThemHaters.mlib.main;

import raltetia.DabOnThemHaters.mlib.apis.CompatibilityAPI;
import raltetia.DabOnThemHaters.mlib.apis.ConfigurationAPI;
import raltetia.DabOnThemHaters.mlib.apis.LoggerAPI;
import raltetia.DabOnThemHaters.mlib.apis.NmsAPI;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Builds each API once for the plug-in. messages.yml, which requireAll leaves out, is loaded here.
 */
public class MLib {

	private JavaPlugin plugin;
	private LoggerAPI loggerAPI;
	private ConfigurationAPI configurationAPI;
	private CompatibilityAPI compatibilityAPI;
	private NmsAPI nmsAPI;

	public MLib(JavaPlugin plugin) {
		this.plugin = plugin;
		this.loggerAPI = new LoggerAPI(plugin);
		this.configurationAPI = new ConfigurationAPI(plugin, loggerAPI, this);
		this.compatibilityAPI = new CompatibilityAPI();
		this.nmsAPI = new NmsAPI(this);
		// Registerable.send looks up its refusal texts in this configuration, so commands that
		// refuse a sender depend on it being required here.
		configurationAPI.requiresConfiguration("messages");
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public LoggerAPI getLoggerAPI() {
		return loggerAPI;
	}

	public ConfigurationAPI getConfigurationAPI() {
		return configurationAPI;
	}

	public CompatibilityAPI getCompatibilityAPI() {
		return compatibilityAPI;
	}

	public NmsAPI getNmsAPI() {
		return nmsAPI;
	}
}
