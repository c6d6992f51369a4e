package raltetia.DabOnThemHaters.mlib.apis;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Logs through the plug-in's logger.
 */
public class LoggerAPI {

	private Logger logger;

	public LoggerAPI(JavaPlugin plugin) {
		this.logger = plugin.getLogger();
	}

	public void information(String message) {
		logger.info(message);
	}

	public void warn(String message) {
		logger.warning(message);
	}

	/**
	 * With trace, the stack trace of the call is logged too, so that its caller can be found.
	 */
	public void warn(String message, boolean trace) {
		// A null throwable logs the message alone; the Throwable is never thrown, only logged for
		// the stack trace of this call.
		logger.log(Level.WARNING, message, trace ? new Throwable("Called from here") : null);
	}

	public void error(String message) {
		logger.severe(message);
	}
}
