/*
 * Records each world change of a player who holds the StaffMonitor.Monitor permission. The
 * previous world comes from the event and the new one from the player.
 */
package com.mivotro.dyndns.server.StaffMonitor.Listeners;

import com.mivotro.dyndns.server.StaffMonitor.RecorderMonitor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class onPlayerChangeWorldListener implements Listener {
	
	@EventHandler
	public void onPlayerChangeWorldEvent(PlayerChangedWorldEvent event){
		// No record_ setting gates this message, and the handler uses the default event priority.
		if(event.getPlayer().hasPermission("StaffMonitor.Monitor")){
			String preWorldName = event.getFrom().getName();
			// By the time this event fires, the player's current world is the destination.
			String postWorldName = event.getPlayer().getWorld().getName();
			RecorderMonitor.record(event.getPlayer(), "Went from world '" + preWorldName + "' to world '" + postWorldName + "'");
		}
	}

}
