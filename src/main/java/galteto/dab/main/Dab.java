/*
 * Spawns a posed, armoured, named armor stand at a player's location as a "dab". The constructor
 * reads the seconds, random-color and name settings from the main config once, replacing %player%
 * with the player's name. dab() builds and equips the stand, then starts updateName, which resets
 * the visible name every 10 ticks until the stand is dead. If seconds is positive, the stand is
 * removed after that time. The colour list is filled on first use and reused by that Dab instance.
 */
package galteto.dab.main;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.ArrayList;
import java.util.List;

import raltetia.DabOnThemHaters.mlib.main.MLib;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class Dab {
	
	private MLib lib;
	private Player dabber;
	
	private int seconds;
	private boolean randomColor; 
	private String name;
	public Dab(MLib lib, Player dabber) {
		this.lib = lib;
		this.dabber = dabber;
		// Falls back to 4 seconds when the key is missing.
		this.seconds = lib.getConfigurationAPI().getConfig().getInt("seconds", 4);
		this.randomColor = lib.getConfigurationAPI().getConfig().getBoolean("random-color", true);
		this.name = lib.getConfigurationAPI().getConfig().getString("name", "Dab!").replace("%player%", dabber.getName());
	}
	
	public void dab() {
		ArmorStand s = (ArmorStand) dabber.getWorld().spawnEntity(dabber.getLocation(), EntityType.ARMOR_STAND);
		// Setting up the armour stand
		s.setHeadPose(new EulerAngle(Math.toRadians(60), Math.toRadians(-30), 0));
		
		// Pose angles are written in degrees and converted, because EulerAngle takes radians.
		s.setRightArmPose(new EulerAngle(Math.toRadians(251), Math.toRadians(290), Math.toRadians(0)));
		s.setLeftArmPose(new EulerAngle(Math.toRadians(253), Math.toRadians(306), Math.toRadians(0)));
		s.setArms(true);
		s.setBasePlate(false);
		
		s.setHelmet(new ItemStack(Material.GOLD_HELMET));
		s.setChestplate(new ItemStack(Material.LEATHER_CHESTPLATE));
		s.setLeggings(new ItemStack(Material.LEATHER_LEGGINGS));
		
		s.setCustomNameVisible(true);
		updateName(s);
		
		// Disabling taking armour off 
		lib.getNmsAPI().write().invulnerable(true).tagInt("DisabledSlots", 2039583).applyOn(s);
		
		// The server runs 20 ticks per second, so 4 seconds becomes an 80-tick delay; zero or a
		// negative value leaves the stand in place.
		if(seconds > 0) Bukkit.getScheduler().scheduleSyncDelayedTask(lib.getPlugin(), () -> s.remove(), 20 * seconds);
		
	}
	
	private void updateName(ArmorStand s) {
		
		// Creating the name
		String standName = (randomColor ? getRandomColor() : "") + name;
		
		// Updating the title
		s.setCustomName(standName);
		
		// Regenerating the thing, after 10 ticks, while the stand still exists
		Bukkit.getScheduler().scheduleSyncDelayedTask(lib.getPlugin(), () -> {
			
			// This check ends the self-rescheduling loop once the stand is removed.
			if(s != null && !s.isDead()) updateName(s);
			
		}, 10);
		
	}
	
	private List<ChatColor> chatColors = new ArrayList<ChatColor>();
	private ChatColor getRandomColor() {
		// Creating the elements
		if(chatColors.size() == 0) {
			chatColors.add(ChatColor.GREEN);
			chatColors.add(ChatColor.YELLOW);
			chatColors.add(ChatColor.BLUE);
			chatColors.add(ChatColor.GOLD);
			chatColors.add(ChatColor.DARK_BLUE);
			chatColors.add(ChatColor.DARK_PURPLE);
		}
		// The upper bound of nextInt is exclusive, so the index always falls within the six
		// colours.
		return chatColors.get(ThreadLocalRandom.current().nextInt(0, chatColors.size()));
	}
}
