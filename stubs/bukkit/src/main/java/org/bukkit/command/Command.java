/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.command;

public class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
