/*
 * Loads a world by name through Multiverse-Core's world manager, logs a warning when loading fails
 * or an info line when it succeeds, and returns that success flag.
 */
package com.mivotro.dyndns.server.warpsuite.util;

import com.onarandombox.MultiverseCore.MultiverseCore;

import org.bukkit.Bukkit;

public class WorldLoader {
    /**
     * Private so the class is used only through its static method.
     */
    private WorldLoader() {
    }

    /**
     * Multiverse-Core plugin instance used to load worlds
     */
    private static MultiverseCore mvCore = (MultiverseCore) Bukkit.getServer().getPluginManager().getPlugin("Multiverse-Core");

    public static boolean Load(String worldName) {
        boolean result = mvCore.getMVWorldManager().loadWorld(worldName);
        if (!result) Bukkit.getLogger().warning("Failed to load world '" + worldName + "'");
        else Bukkit.getLogger().info("Loaded world '" + worldName + "'");
        return result;
    }
}
