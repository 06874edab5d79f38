/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE
}
