/*
 * Command executor that accepts any command and does nothing, returning true so Bukkit never shows
 * a usage message.
 */
package com.mivotro.dyndns.server.Hoams;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BlankExecutor implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		return true;
	}
	
}
