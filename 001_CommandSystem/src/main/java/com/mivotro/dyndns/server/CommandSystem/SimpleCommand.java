package com.mivotro.dyndns.server.CommandSystem;

import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * This interface handles the execution of a specific command.
 */
public interface SimpleCommand {
	/**
	 * Called with the matched label and remaining arguments; returns whether the command handled
	 * them.
	 */
	public boolean Execute(String label, CommandSender sender,
			List<String> args);
}
