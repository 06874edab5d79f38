/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		// Always 0, 64, 0 here, unlike Bukkit.
		return new Location(this, 0, 64, 0, 0, 0);
	}
}
