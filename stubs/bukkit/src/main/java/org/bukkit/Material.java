/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit;

/** Only the item and block ids that the configs and runs here use. */
public enum Material {
	STONE(1), DIRT(3), BEDROCK(7), TNT(46), DIAMOND_BLOCK(57);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The entry with that id, or null. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
