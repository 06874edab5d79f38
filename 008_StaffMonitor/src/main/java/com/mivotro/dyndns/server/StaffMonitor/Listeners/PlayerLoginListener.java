/*
 * Starts monitoring players who hold the StaffMonitor.Monitor permission when they join. It stores
 * their inventory contents on their recorder and, when login recording is on, records a message
 * giving their coordinates as whole numbers and their world name.
 */
package com.mivotro.dyndns.server.StaffMonitor.Listeners;

import com.mivotro.dyndns.server.StaffMonitor.Debug;
import com.mivotro.dyndns.server.StaffMonitor.RecorderMonitor;
import com.mivotro.dyndns.server.StaffMonitor.StaffMonitor;

import java.text.DecimalFormat;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerLoginListener implements Listener{
	private StaffMonitor plugin;
	public PlayerLoginListener(StaffMonitor plugin){
			this.plugin = plugin;
	}
	/**
	 * The "#" pattern prints whole numbers with no decimals, using half-even rounding, so 12.6
	 * becomes "13" and 12.5 becomes "12".
	 */
	DecimalFormat df = new DecimalFormat("#");
	/**
	 * MONITOR priority runs this handler after handlers of every other priority for the join
	 * event.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerJoin(PlayerJoinEvent event){
		if(event.getPlayer().hasPermission("StaffMonitor.Monitor")){
			Location loc = event.getPlayer().getLocation();
			RecorderMonitor.addPlayer(event.getPlayer()); //Starts monitoring the player
			// Runs right after addPlayer, so the inventory as it was at join is stored on this
			// player's recorder.
			RecorderMonitor.getRecorder(event.getPlayer()).preInventory = event.getPlayer().getInventory().getContents();
			Debug.print("PlayerLoginListener", 26, String.valueOf(StaffMonitor.record_logins));
			if(StaffMonitor.record_logins){
				RecorderMonitor.record(event.getPlayer(), event.getPlayer().getName() + " has logged in at [" +
						df.format(loc.getX()) + ", " + 
						df.format(loc.getY()) + ", " +
						df.format(loc.getZ()) + "] at world '" + 
						loc.getWorld().getName() + "'."						
						);
			}
		}
	}
	
}
