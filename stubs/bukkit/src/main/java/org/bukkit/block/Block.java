/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.block;

import org.bukkit.World;

public class Block {
	private final int typeId;
	private final int x;
	private final int y;
	private final int z;
	private final World world;

	public Block(int typeId, int x, int y, int z, World world) {
		this.typeId = typeId;
		this.x = x;
		this.y = y;
		this.z = z;
		this.world = world;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public World getWorld() {
		return world;
	}
}
