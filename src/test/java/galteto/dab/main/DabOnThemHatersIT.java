/*
 * Integration tests that copy the built jar, named by the jar system property, into a fresh
 * temporary folder. Each test loads it into a new CraftServer and then drives commands, scheduler
 * ticks and the library's APIs. The dab test checks the spawned stand's pose, gear, name, NBT
 * tags, the refusal messages and when the stand is removed. The other tests cover subcommand
 * selection in Registerable, saving and reading objects through a file, saving only marked
 * configurations, and version parsing.
 */
package galteto.dab.main;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.*;

import raltetia.DabOnThemHaters.mlib.annotations.IgnoreOnSerialization;
import raltetia.DabOnThemHaters.mlib.annotations.NotRequired;
import raltetia.DabOnThemHaters.mlib.annotations.SubcommandInfo;
import raltetia.DabOnThemHaters.mlib.apis.CompatibilityAPI;
import raltetia.DabOnThemHaters.mlib.apis.CompatibilityAPI.Versions;
import raltetia.DabOnThemHaters.mlib.apis.ConfigurationAPI;
import raltetia.DabOnThemHaters.mlib.classes.MamlConfiguration;
import raltetia.DabOnThemHaters.mlib.classes.Registerable;
import raltetia.DabOnThemHaters.mlib.main.MLib;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.EulerAngle;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the built plug-in jar on the stand-in server, as a server loads it.
 */
public class DabOnThemHatersIT {

	/**
	 * Each test gets a new directory. The jar copy and the plug-in's data folder, which loadPlugin
	 * places beside the jar, therefore start empty.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CraftServer server;
	private World world;
	private JavaPlugin plugin;

	@Before
	public void load() throws Exception {
		server = new CraftServer();
		world = server.createWorld("world");
		File jar = folder.newFile("DabOnThemHaters.jar");
		// REPLACE_EXISTING is needed because newFile has already created an empty file at this
		// path, and Files.copy would otherwise throw FileAlreadyExistsException.
		Files.copy(Paths.get(System.getProperty("jar")), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
		plugin = server.loadPlugin(jar);
	}

	@Test
	public void dab() {
		Location at = new Location(world, 1, 64, 2, 0, 0);
		// Steve, built with dab.use, passes both the player check and the permission check. Alex
		// below is built without it and is refused.
		server.dispatchCommand(new Player("Steve", at, "dab.use"), "dab");
		assertTrue(new File(plugin.getDataFolder(), "config.yml").exists());
		// The world held no entities before this command, and spawnEntity here only makes
		// CraftArmorStands, so index 0 is the stand just spawned.
		CraftArmorStand stand = (CraftArmorStand) world.getEntities().get(0);
		// Checks identity, not equality: the stand must sit at the very Location object the player
		// was given.
		assertSame(at, stand.getLocation());
		// Poses are held in radians and degrees() converts them. The 1e-9 tolerance absorbs
		// rounding in that conversion, since for example 60 degrees is about 1.0472 radians.
		assertArrayEquals(new double[] { 60, -30, 0 }, degrees(stand.getHeadPose()), 1e-9);
		assertArrayEquals(new double[] { 251, 290, 0 }, degrees(stand.getRightArmPose()), 1e-9);
		assertArrayEquals(new double[] { 253, 306, 0 }, degrees(stand.getLeftArmPose()), 1e-9);
		assertTrue(stand.hasArms() && !stand.hasBasePlate() && stand.isCustomNameVisible());
		assertEquals(Material.GOLD_HELMET, stand.getHelmet().getType());
		assertEquals(Material.LEATHER_CHESTPLATE, stand.getChestplate().getType());
		assertEquals(Material.LEATHER_LEGGINGS, stand.getLeggings().getType());
		// The name must be one § colour code from the six ChatColor constants (green, yellow,
		// blue, gold, dark blue, dark purple) followed by Dab!. The message argument shows the
		// real name if the match fails.
		assertTrue(stand.getCustomName(), stand.getCustomName().matches("\u00A7[ae9615]Dab!"));
		NBTTagCompound nbt = new NBTTagCompound();
		// c copies the handle's tags into nbt, the same call NmsAPI.applyOn makes before writing.
		// This therefore reads back what applyOn loaded with f.
		stand.getHandle().c(nbt);
		assertTrue(nbt.getBoolean("Invulnerable"));
		assertEquals(2039583, nbt.getInt("DisabledSlots"));

		CommandSender console = server.getConsoleSender();
		// The console has every permission but is not a Player. The RequiresPlayer check therefore
		// refuses it before the permission check is reached.
		server.dispatchCommand(console, "dab");
		assertEquals(Arrays.asList("Only players can dab."), console.getMessages());
		// Alex is a player with no permissions, so onCommand passes the player check and stops at
		// the permission check.
		Player denied = new Player("Alex", at);
		server.dispatchCommand(denied, "dab");
		assertEquals(Arrays.asList("You don't have permission to dab."), denied.getMessages());
		// Neither refused call spawned anything, so only Steve's stand exists.
		assertEquals(1, world.getEntities().size());

		// The name is set again on tick 10, and the stand is gone after tick 80
		server.tick(9);
		// Clearing the name just before tick 10 shows that work on that tick sets it again, rather
		// than the old name simply surviving.
		stand.setCustomName(null);
		server.tick(1);
		assertNotNull(stand.getCustomName());
		// After 9 + 1 + 69 = 79 ticks the stand is still alive. The 80th tick must both mark it
		// dead and remove it from the world.
		server.tick(69);
		assertFalse(stand.isDead());
		server.tick(1);
		assertTrue(stand.isDead() && world.getEntities().isEmpty());
	}

	/**
	 * Converts each radian component to degrees so the poses compare against whole-degree
	 * expectations.
	 */
	private static double[] degrees(EulerAngle angle) {
		return new double[] { Math.toDegrees(angle.getX()), Math.toDegrees(angle.getY()), Math.toDegrees(angle.getZ()) };
	}

	/**
	 * Two routes for onCommand. give is chosen when the first argument is give. plain, whose
	 * subcommand is empty, is chosen when no subcommand matches.
	 */
	public static class Subcommands extends Registerable {

		String ran;

		public Subcommands(MLib lib) {
			super(lib);
		}

		@SubcommandInfo(permission = "dab.use", subcommand = "give")
		public void give(CommandSender sender, String item, @NotRequired(defaultInt = 3) int amount) {
			ran = "give " + item + " " + amount;
		}

		@SubcommandInfo(permission = "dab.use")
		public void plain(CommandSender sender, String item) {
			ran = "plain " + item;
		}
	}

	@Test
	public void registerablePicksSubcommandsAndFillsArguments() {
		Subcommands command = new Subcommands(new MLib(plugin));
		CommandSender console = server.getConsoleSender();
		// give matches args[0], so arguments start at index 1. item takes stick, and amount has no
		// third argument, so it falls back to its @NotRequired default of 3.
		assertTrue(command.onCommand(console, null, "dab", new String[] { "give", "stick" }));
		assertEquals("give stick 3", command.ran);
		// stick names no subcommand, so plain runs with arguments from index 0 and item takes
		// stick.
		assertTrue(command.onCommand(console, null, "dab", new String[] { "stick" }));
		assertEquals("plain stick", command.ran);
		// With no arguments plain is still chosen. Its item parameter, however, has no argument
		// and no @NotRequired, so onCommand returns false and the server would show the usage.
		assertFalse(command.onCommand(console, null, "dab", new String[0]));
	}

	public static class Sample {
		public static final String CONSTANT = "kept";
		public int number;
		public float ratio;
		public short small;
		public byte tiny;
		public Long big;
		public char letter;
		public List<String> list;
		public Set<Integer> set;
		public Map<String, Double> map;
		public Material material;
		public UUID id;
		public Location location;
		@IgnoreOnSerialization
		public String ignored;
	}

	@Test
	public void objectsRoundTripThroughTheSavedFile() throws Exception {
		ConfigurationAPI api = new MLib(plugin).getConfigurationAPI();
		api.requireAll();
		Sample sample = new Sample();
		sample.number = 7;
		sample.ratio = 0.5f;
		sample.small = 3;
		sample.tiny = 4;
		sample.big = 5L;
		sample.letter = 'c';
		// Null elements in the list and set check that nulls survive the trip through the file.
		sample.list = Arrays.asList("a", null, "b");
		sample.set = new HashSet<>(Arrays.asList(null, 2));
		sample.map = Collections.singletonMap("k", 2.5);
		sample.material = Material.GOLD_HELMET;
		sample.id = UUID.randomUUID();
		sample.location = new Location(world, 1.5, 64, -3, 90, 45);
		sample.ignored = "left out";
		MamlConfiguration config = api.getConfig();
		api.serializeToConfig(config, "sample", sample);
		// Saving and then reloading makes the values pass through the YAML file instead of coming
		// straight back from memory.
		api.saveConfig();
		api.reloadConfig();

		// Fields are written under sample.fields, and the ignored one must not appear there.
		assertFalse(config.isSet("sample.fields.ignored"));
		Sample read = (Sample) api.getFromConfig(config, "sample");
		assertEquals(7, read.number);
		assertEquals(0.5f, read.ratio, 0);
		assertEquals(3, read.small);
		assertEquals(4, read.tiny);
		assertEquals(Long.valueOf(5), read.big);
		assertEquals('c', read.letter);
		assertEquals(sample.list, read.list);
		assertEquals(sample.set, read.set);
		assertEquals(sample.map, read.map);
		assertEquals(sample.material, read.material);
		assertEquals(sample.id, read.id);
		// The read Location must point at the same World object, not a copy.
		assertSame(world, read.location.getWorld());
		assertEquals(-3, read.location.getZ(), 0);
		assertEquals(45, read.location.getPitch(), 0);
		assertNull(read.ignored);
	}

	@Test
	public void savingWritesOnlyMarkedConfigsAndReloadReadsTheFile() {
		ConfigurationAPI api = new MLib(plugin).getConfigurationAPI();
		api.requireAll();
		// seconds goes through MamlConfiguration.set and is marked for saving. only-player is
		// changed on the raw YamlConfiguration and stays unmarked.
		api.getConfig().set("seconds", 6);
		api.getConfig("messages").getConfig().set("only-player", "changed");
		// The test expects these 20 ticks to save marked configurations. Reloading then keeps 6
		// but restores the message as it was on disk.
		server.tick(20);
		api.reloadConfig();
		api.reloadConfig("messages");
		assertEquals(6, api.getConfig().getInt("seconds", 0));
		assertEquals("Only players can dab.", api.getConfig("messages").getString("only-player"));
	}

	@Test
	public void compatibilityReadsTheServerVersion() {
		CompatibilityAPI compatibility = new MLib(plugin).getCompatibilityAPI();
		// Both values are read from the v1_8_R3 package of the running CraftServer.
		assertEquals("v1_8_R3", compatibility.getNMSVersion());
		assertEquals(Versions.v1_8_8, compatibility.getServerVersion());
		// An unknown version string falls back to v1_8. The two comparisons below show that
		// lowerThanOr and higherThanOr both hold for equal versions.
		assertEquals(Versions.v1_8, Versions.matchVersion("v9_9_R9"));
		assertTrue(Versions.v1_12_2.lowerThanOr(Versions.v1_12_2) && Versions.v1_12_2.higherThanOr(Versions.v1_12_2));
		assertFalse(Versions.v1_13.lowerThanOr(Versions.v1_12_2));
	}
}
