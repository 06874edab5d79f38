/*
 * Turns each game mode change into a lowercase word and appends it to the player's log through
 * RecorderMonitor, which writes nothing for players it does not monitor.
 */
package com.mivotro.dyndns.server.StaffMonitor.Listeners;

import com.mivotro.dyndns.server.StaffMonitor.Debug;
import com.mivotro.dyndns.server.StaffMonitor.RecorderMonitor;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;

public class GameModeChangeListener  implements Listener {

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerChangeGameMode(PlayerGameModeChangeEvent event) {
		// Format the game mode.
		String newGameMode;
		// Any mode other than adventure or creative falls through to "survival", and it is the new
		// mode, not the old, that is recorded.
		if (event.getNewGameMode().equals(GameMode.ADVENTURE))
			newGameMode = "adventure";
		else if (event.getNewGameMode().equals(GameMode.CREATIVE))
			newGameMode = "creative";
		else
			newGameMode = "survival";
		
		Debug.print("GameModeChangeListener", 29, newGameMode);
		
		// Record event
		RecorderMonitor.record(event.getPlayer(), "Gamemode changed to " + newGameMode + ".");
	}
}
