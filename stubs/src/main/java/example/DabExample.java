/*
 * After the two commands, prints the stand's world, position, poses, armour and NBT tags. It then
 * ticks once at a time, up to 100 ticks, and reports the first tick on which the stand is dead and
 * the world is empty.
 */
package example;

import java.io.File;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.util.EulerAngle;

/**
 * Example on the stand-in server: loads the plug-in jar named first, lets a player with the plug-in's permission join
 * the world named second, runs /dab as the player and dab from the console, then ticks five seconds' worth of ticks.
 */
public class DabExample {

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer();
		World world = server.createWorld(args[1]);
		server.loadPlugin(new File(args[0]));
		Player player = new Player("Steve", new Location(world, 0.5, 64, 0.5, 0, 0), "dab.use");
		server.dispatchCommand(player, "dab");
		server.dispatchCommand(server.getConsoleSender(), "dab");

		CraftArmorStand stand = (CraftArmorStand) world.getEntities().get(0);
		NBTTagCompound nbt = new NBTTagCompound();
		stand.getHandle().c(nbt);
		System.out.println("Stand in " + stand.getWorld().getName() + " at " + stand.getLocation().getX() + ", "
				+ stand.getLocation().getY() + ", " + stand.getLocation().getZ() + ", name visible "
				+ stand.isCustomNameVisible());
		System.out.println("Poses: head " + degrees(stand.getHeadPose()) + ", right arm "
				+ degrees(stand.getRightArmPose()) + ", left arm " + degrees(stand.getLeftArmPose()) + "; arms "
				+ stand.hasArms() + ", base plate " + stand.hasBasePlate());
		System.out.println("Armour: " + stand.getHelmet().getType() + ", " + stand.getChestplate().getType() + ", "
				+ stand.getLeggings().getType());
		System.out.println("NBT: Invulnerable " + nbt.getBoolean("Invulnerable") + ", DisabledSlots "
				+ nbt.getInt("DisabledSlots"));
		for (int tick = 1; tick <= 100; tick++) {
			server.tick(1);
			if (stand.isDead() && world.getEntities().isEmpty()) {
				System.out.println("Stand removed at tick " + tick);
				break;
			}
		}
	}

	private static String degrees(EulerAngle angle) {
		return String.format("(%.0f, %.0f, %.0f)", Math.toDegrees(angle.getX()), Math.toDegrees(angle.getY()),
				Math.toDegrees(angle.getZ()));
	}
}
