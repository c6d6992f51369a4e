package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for a 1.8 server's armor stand entity: it keeps the NBT tags that are loaded into it.
 */
public class EntityArmorStand {

	private final NBTTagCompound tags = new NBTTagCompound();

	/**
	 * Copies the entity's tags into the compound.
	 */
	public void c(NBTTagCompound compound) {
		compound.tags.putAll(tags.tags);
	}

	/**
	 * Loads the compound's tags into the entity.
	 */
	public void f(NBTTagCompound compound) {
		tags.tags.putAll(compound.tags);
	}
}
