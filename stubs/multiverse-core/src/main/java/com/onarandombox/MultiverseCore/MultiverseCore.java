/* Stand-in for the Multiverse-Core plug-in (no registry here serves it). */
package com.onarandombox.MultiverseCore;

import com.onarandombox.MultiverseCore.api.MVWorldManager;

import org.bukkit.plugin.java.JavaPlugin;

public class MultiverseCore extends JavaPlugin {
	private final MVWorldManager worldManager = new MVWorldManager();

	public MVWorldManager getMVWorldManager() {
		return worldManager;
	}
}
