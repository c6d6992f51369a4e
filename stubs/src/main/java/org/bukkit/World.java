package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Stand-in for the Bukkit API: a world by name and the entities in it. It spawns armor stands, the only type there is.
 */
public class World {

	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		// The type is ignored; Bukkit spawns the given type.
		Entity entity = new CraftArmorStand(location);
		entities.add(entity);
		return entity;
	}
}
