/*
 * Logs commands typed by players holding StaffMonitor.Monitor: with LogAllCommands set, every
 * command line is recorded; otherwise only lines whose first word, slashes removed, is in
 * StaffMonitor.recordedCommands.
 */
package com.mivotro.dyndns.server.StaffMonitor.Listeners;

import com.mivotro.dyndns.server.StaffMonitor.Debug;
import com.mivotro.dyndns.server.StaffMonitor.RecorderMonitor;
import com.mivotro.dyndns.server.StaffMonitor.StaffMonitor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandListener  implements Listener {
	private boolean LogAllCommands;
	
	public PlayerCommandListener(boolean LogAllCommands) {
		this.LogAllCommands = LogAllCommands;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public boolean onPlayerCommand(PlayerCommandPreprocessEvent event) {
		if (event.getPlayer().hasPermission("StaffMonitor.Monitor")) {
			
			if (LogAllCommands) {
				// Record command
				RecorderMonitor.record(event.getPlayer(), "Issued command: " + event.getMessage());
				return true;
			}
			
			// Get command
			String rawInput = event.getMessage();
			
			// Only get the first word (the command) and cut out the rest of the phrase
			String[] args = rawInput.split(" ");
			// For "/tp a b" the split gives "/tp", and the next step turns it into "tp";
			// replaceAll strips every slash, so "//wand" also becomes "wand".
			String command = args[0];	// Get the first string array
			command = command.replaceAll("/", "");
			
			Debug.print("PlayerCommandListener", 18, command);
			
			
			// The list lookup is case-sensitive, and the whole raw line, arguments included, is
			// what gets recorded.
			if (StaffMonitor.recordedCommands.contains(command)) {
				RecorderMonitor.record(event.getPlayer(), "Issued command: " + rawInput);
			}
			return true;
		} else {
			return true;
		}
	}
}
