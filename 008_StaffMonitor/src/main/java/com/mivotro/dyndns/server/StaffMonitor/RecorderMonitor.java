/*
 * Keeps one Recorder per monitored player in a static map keyed by Player, and is the gate every
 * listener goes through: record writes only for players added through addPlayer, and getRecorder
 * returns null for others. Adding an already monitored player returns false and keeps the first
 * Recorder and its state.
 */
package com.mivotro.dyndns.server.StaffMonitor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class RecorderMonitor {
	private static  Map<Player, Recorder> recordedPlayers = new HashMap<Player, Recorder>();
	

	public static boolean addPlayer(Player player) {
		if (isMonitored(player)) {
			return false;
		}
		
		// Player is not monitored
		recordedPlayers.put(player, new Recorder(player));
		Debug.print("RecorderMonitor", 27, "player " +  player.getName() + "has been added to recordedPlayers.");	// debugging
		return true;
	}
	
	/**
	 * Returns a fresh set of the keys, so a caller such as the reload command can remove players
	 * while looping over it.
	 */
	public static Set<Player> getPlayers() {
		Set<Player> players = new HashSet<Player>();
		Iterator<Map.Entry<Player, Recorder>> it = recordedPlayers.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry<Player, Recorder> pairs = it.next();
	        
	        players.add(pairs.getKey());
	    }
	    return players;
	}
	
	/**
	 * Returns false when the player was not monitored; removal drops the Recorder, so a later
	 * addPlayer starts with inventoryLogged false.
	 */
	public static boolean removePlayer(Player player) {
		if (isMonitored(player)) {
			recordedPlayers.remove(player);
			Debug.print("RecorderMonitor", 39, "player " +  player.getName() + "has been removed from recordedPlayers.");	// debugging
			return true;
		} else {
			return false;
		}
	}
	public static boolean isMonitored(Player player) {
		if (recordedPlayers.containsKey(player)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean record(Player player, String entry) {
		if (isMonitored(player)) {
			recordedPlayers.get(player).record(entry);
			Debug.print("RecorderMonitor",63, entry + "has been logged.");	// Debugging
			return true;
		} else {
			return false;
		}
	}
	
	public static Recorder getRecorder(Player player) {
		if (isMonitored(player)) {
			return recordedPlayers.get(player);
		} else {
			return null;
		}
	}
}
