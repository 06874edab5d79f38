/*
 * Sends players who hold hoams.gohome to their stored home on respawn, using the go-home command's
 * getHome.
 */
package com.mivotro.dyndns.server.Hoams;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class RespawnListener implements Listener {
	
	private Hoams plugin;
	
	public RespawnListener(Hoams plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		if (event.getPlayer().hasPermission("hoams.gohome")) {
			// getHome may first save a new home when none is stored.
			event.setRespawnLocation(plugin.pe.goHomeCommand.getHome(event.getPlayer()));
		}
	}
}
