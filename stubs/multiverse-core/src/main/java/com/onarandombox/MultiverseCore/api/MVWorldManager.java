/* Stand-in for the Multiverse-Core plug-in (no registry here serves it). */
package com.onarandombox.MultiverseCore.api;

import java.io.File;

import org.bukkit.Bukkit;

public class MVWorldManager {
	/** True for a loaded world, or for one whose folder is in the working directory, which is then loaded; false otherwise. */
	public boolean loadWorld(String name) {
		if (Bukkit.getWorld(name) == null) {
			if (!new File(name).isDirectory()) {
				return false;
			}
			Bukkit.getServer().createWorld(name);
		}
		return true;
	}
}
