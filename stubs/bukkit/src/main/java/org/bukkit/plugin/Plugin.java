/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.plugin;

public interface Plugin {
	String getName();

	boolean isEnabled();
}
