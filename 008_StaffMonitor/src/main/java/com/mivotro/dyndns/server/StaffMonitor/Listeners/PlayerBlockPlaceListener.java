/*
 * Logs placements of blocks whose id is in StaffMonitor.recordedBlocks, with coordinates and world
 * name, for players holding StaffMonitor.Monitor, and can skip creative-mode placements through a
 * flag fixed at construction.
 */
package com.mivotro.dyndns.server.StaffMonitor.Listeners;

import com.mivotro.dyndns.server.StaffMonitor.RecorderMonitor;
import com.mivotro.dyndns.server.StaffMonitor.StaffMonitor;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class PlayerBlockPlaceListener  implements Listener {
	private boolean disregardcreativeblockplaces;
	
	public PlayerBlockPlaceListener(Boolean disregardcreativeblockplaces) {
		this.disregardcreativeblockplaces = disregardcreativeblockplaces;
	}
	
	/**
	 * MONITOR priority runs after the other handlers, so the block seen here is the one the event
	 * ends with.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onBlockPlace(BlockPlaceEvent event) {
		if (event.getPlayer().hasPermission("StaffMonitor.Monitor")) {
			
			int placedItemId =  event.getBlock().getTypeId();
			
			// Log if the monitored blocks contains the placed block id.
			if (StaffMonitor.recordedBlocks.contains(placedItemId)) {
				// Skips only when both hold, the player is creative and the flag is true; a
				// creative player with the flag false is still logged.
				if (!event.getPlayer().getGameMode().equals(GameMode.CREATIVE) || disregardcreativeblockplaces == false) {
					RecorderMonitor.record(event.getPlayer(), getMaterialName(placedItemId) + " placed at [" + event.getBlock().getX() + ", " + event.getBlock().getY() + ", " + event.getBlock().getZ() + "] in world '" + event.getBlock().getWorld().getName() + "'");
				}
			}
		}
	}
	/**
	 * String.valueOf accepts null, so an id with no Material yields the text "null" rather than
	 * throwing.
	 */
	public String getMaterialName(int id) {
		return String.valueOf(Material.getMaterial(id));
	}
}
