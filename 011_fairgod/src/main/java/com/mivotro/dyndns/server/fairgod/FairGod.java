/*
 * Plugin entry point that tracks which players are in god mode, keyed by player name, with a flag
 * that marks fair or unfair mode. On enable, the "override" config value decides how /god is
 * handled. When it is true, a chat-message listener handles it; when it is false, a command
 * executor does. Both routes call toggleGod, and a GodMode listener is registered in either case.
 */
package com.mivotro.dyndns.server.fairgod;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FairGod extends JavaPlugin {

	public static FairGod plugin = null;

	public void onEnable() {
		plugin = this;

		// Writes the default values into the saved config file, so the override key exists before
		// it is read.
		getConfig().options().copyDefaults(true);
		saveConfig();

		boolean override = this.getConfig().getBoolean("override");

		if (override) {
			getServer().getPluginManager().registerEvents(new myEventHandler(this), this);
		} else {
			this.getCommand("god").setExecutor(new myCommandListener(this));
		}

		getServer().getPluginManager().registerEvents(new GodMode(this), this);
	}

	public void onDisable() {
		plugin = null;
	}

	/**
	 * Maps a player name to its fair flag; any entry at all means that player is a god.
	 */
	Map<String, Boolean> gods = new HashMap<String, Boolean>();

	/**
	 * Returns true when the call turned god mode off and false when it turned it on; a second call
	 * removes the entry whatever fair is.
	 */
	public boolean toggleGod(Player player, boolean fair) {
		if (gods.containsKey(player.getName())) {
			gods.remove(player.getName());
			player.sendMessage(ChatColor.GRAY + "God mode disabled!");
			return true;
		}

		gods.put(player.getName(), fair);

		player.sendMessage(ChatColor.GRAY + "God mode enabled!");

		if (!fair) {
			player.sendMessage(ChatColor.GRAY + "You are in unfair mode! You may harm other players.");
		}

		return false;
	}

	public boolean isGod(Player player) {
		if (gods.containsKey(player.getName()))
			return true;

		return false;
	}
	
	/**
	 * Reads back the fair flag that toggleGod stored for this player's name.
	 */
	public boolean isFair(Player player) {
		return gods.get(player.getName());
	}

}
