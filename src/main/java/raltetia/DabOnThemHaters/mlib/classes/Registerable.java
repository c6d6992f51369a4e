package raltetia.DabOnThemHaters.mlib.classes;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

import raltetia.DabOnThemHaters.mlib.annotations.NotRequired;
import raltetia.DabOnThemHaters.mlib.annotations.RegisterableInfo;
import raltetia.DabOnThemHaters.mlib.annotations.RequiresPlayer;
import raltetia.DabOnThemHaters.mlib.annotations.SubcommandInfo;
import raltetia.DabOnThemHaters.mlib.main.MLib;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A command run through annotations. Each public method with @SubcommandInfo takes the sender, then String and int
 * arguments. The messages it sends name entries of messages.yml.
 */
public class Registerable implements CommandExecutor {

	protected MLib lib;

	public Registerable(MLib lib) {
		this.lib = lib;
	}

	/**
	 * Makes this the executor of the plug-in command named by @RegisterableInfo.
	 */
	public void register() {
		// The class must carry @RegisterableInfo and plugin.yml must declare its command, else
		// this throws NullPointerException.
		lib.getPlugin().getCommand(getClass().getAnnotation(RegisterableInfo.class).command()).setExecutor(this);
	}

	/**
	 * Takes the method whose subcommand is the first argument, else the one whose subcommand is empty. False makes the
	 * server show the usage.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Method method = null;
		// getMethods gives the public methods, inherited ones too, in no fixed order; with two
		// empty-subcommand methods, which one is used is not defined.
		for (Method m : getClass().getMethods()) {
			SubcommandInfo info = m.getAnnotation(SubcommandInfo.class);
			// A method named by the first argument wins at once, even over an empty-subcommand
			// method seen earlier.
			if (info != null && args.length > 0 && info.subcommand().equals(args[0])) {
				method = m;
				break;
			}
			if (info != null && info.subcommand().isEmpty())
				method = m;
		}
		if (method == null)
			return false;

		SubcommandInfo info = method.getAnnotation(SubcommandInfo.class);
		// The method's own @RequiresPlayer takes precedence over the class's.
		RequiresPlayer requiresPlayer = method.isAnnotationPresent(RequiresPlayer.class)
				? method.getAnnotation(RequiresPlayer.class)
				: getClass().getAnnotation(RequiresPlayer.class);
		// The player check runs first, so a console is refused with the player message before
		// permissions are looked at.
		if (requiresPlayer != null && !(sender instanceof Player))
			return send(sender, requiresPlayer.message());
		if (!sender.hasPermission(info.permission()))
			return send(sender, info.message());

		// The arguments after the subcommand fill the parameters after the sender
		int first = info.subcommand().isEmpty() ? 0 : 1;
		Parameter[] parameters = method.getParameters();
		Object[] values = new Object[parameters.length];
		values[0] = sender;
		for (int i = 1; i < parameters.length; i++) {
			// Example: args {give, stick} for subcommand give: first is 1, so parameter 1 gets
			// args[1] = stick and parameter 2 looks at args[2], which is absent.
			String arg = first + i - 1 < args.length ? args[first + i - 1] : null;
			NotRequired def = parameters[i].getAnnotation(NotRequired.class);
			// A missing required argument returns false, so the usage shows; extra arguments are
			// ignored.
			if (arg == null && def == null)
				return false;
			// Only int is converted; a non-number throws NumberFormatException out of onCommand,
			// and every other type gets the String.
			if (parameters[i].getType() == int.class)
				values[i] = arg == null ? def.defaultInt() : Integer.parseInt(arg);
			else
				values[i] = arg == null ? def.defaultString() : arg;
		}
		// Exceptions from the subcommand come wrapped and are only logged; true is returned either
		// way, so no usage shows.
		try {
			method.invoke(this, values);
		} catch (ReflectiveOperationException e) {
			lib.getLoggerAPI().error("Command " + label + " failed: " + e);
		}
		return true;
	}

	private boolean send(CommandSender sender, String message) {
		// message is a key in messages.yml, not the text itself.
		sender.sendMessage(lib.getConfigurationAPI().getConfig("messages").getString(message));
		return true;
	}
}
