/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.plugin;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;

/** Sends one console line per record: "[<name>] <message>". */
public class PluginLogger extends Logger {
	private final String prefix;

	public PluginLogger(String name) {
		super(name, null);
		prefix = "[" + name + "] ";
	}

	@Override
	public void log(LogRecord record) {
		Bukkit.getConsoleSender().sendMessage(prefix + record.getMessage());
	}
}
