package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a 1.8 (v1_8_R3) server: it loads plug-in jars, hands typed commands to their executors and ticks.
 * The plug-in reads the server version off this package's name.
 */
public class CraftServer implements Server {

	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = new CommandSender("CONSOLE") {

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public CraftServer() {
		Bukkit.setServer(this);
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World createWorld(String name) {
		World world = new World(name);
		worlds.put(name, world);
		return world;
	}

	/**
	 * Reads the jar's plugin.yml, loads its main class in a class loader of its own and enables it. The data folder
	 * is named after the plug-in, beside the jar.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File jar) throws Exception {
		Map<String, Object> description;
		try (JarFile file = new JarFile(jar)) {
			description = new Yaml().load(file.getInputStream(file.getEntry("plugin.yml")));
		}
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor()
				.newInstance();
		String name = (String) description.get("name");
		plugin.init(name, new File(jar.getParentFile(), name));
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((command, info) -> commands.put(command, new PluginCommand(info.get("usage"))));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Hands a command line, typed without its slash, to the executor of the command it names. When the executor
	 * returns false, the sender gets the command's usage.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0]);
		// Silent here; Bukkit also tells the sender the command is unknown.
		if (command == null)
			return false;
		if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		return true;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			scheduler.tick();
	}
}
