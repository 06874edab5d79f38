/*
 * When a monitored player quits, records a logout message with their whole-number coordinates and
 * world if logout recording is on, then stops monitoring them.
 */
package com.mivotro.dyndns.server.StaffMonitor.Listeners;

import com.mivotro.dyndns.server.StaffMonitor.RecorderMonitor;
import com.mivotro.dyndns.server.StaffMonitor.StaffMonitor;

import java.text.DecimalFormat;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLogoutListener implements Listener {
		private StaffMonitor plugin;
		public PlayerLogoutListener(StaffMonitor plugin){
			this.plugin = plugin;
		}
		DecimalFormat df = new DecimalFormat("#");
		@EventHandler(priority = EventPriority.MONITOR)
		public void onPlayerLeave(PlayerQuitEvent event){
			// This checks monitoring state rather than the permission, unlike the join and
			// world-change handlers.
			if(RecorderMonitor.isMonitored(event.getPlayer())){
				Location loc = event.getPlayer().getLocation();
				if(StaffMonitor.record_logouts){
					RecorderMonitor.record(event.getPlayer(), 
							event.getPlayer().getName() + " has logged out at [" +
							df.format(loc.getX()) + ", " + 
							df.format(loc.getY()) + ", " +
							df.format(loc.getZ()) + "] at world '" + 
							loc.getWorld().getName() + "'."	
							
							);							
				}
				// Removal comes after the record call, so the logout message is written while the
				// player is still monitored. It runs even when logout recording is off.
				RecorderMonitor.removePlayer(event.getPlayer());
			}
		}
}
