/*
 * Teleports a player to the home stored in the plugin config under Homes.<player name>, and builds
 * that home Location for other callers such as the respawn listener. When the stored world is
 * missing or not loaded, getHome first records the player's current position through the set-home
 * command, so reading a home can also create one.
 */
package com.mivotro.dyndns.server.Hoams.Commands;

import com.mivotro.dyndns.server.Hoams.Hoams;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class GoHomeCommand {
	
	private Hoams plugin;
	
	public GoHomeCommand(Hoams plugin) {
		this.plugin = plugin;
	}
	
	public boolean execute(Player player) {
		if (player.hasPermission("hoams.gohome")) {
			// With no World key, the player goes to the current world's spawn and gets no welcome
			// message.
			if (plugin.getConfig().getString("Homes." + player.getName() + ".World") == null) {
				player.teleport(player.getWorld().getSpawnLocation());
			} else {
				// A stored world that is not loaded still reaches getHome, which then resets home
				// to where the player now stands.
				player.teleport(getHome(player));
				player.sendMessage(ChatColor.DARK_GREEN + "Welcome Home!");
			}
		} else {
			player.sendMessage(ChatColor.RED + "You don't have permission to go home!");
		}
		return true;
	}
	
	public Location getHome (Player player) {
		String worldName = plugin.getConfig().getString("Homes." + player.getName() + ".World");
		// No usable home on record: set it to the player's current location
		if (worldName == null || Bukkit.getWorld(worldName) == null) {
			plugin.pe.setHomeCommand.execute(player);
			// Without hoams.sethome nothing was written, so the world's spawn stands in for home.
			if (!player.hasPermission("hoams.sethome")) {
				return player.getWorld().getSpawnLocation();
			}
		}
		// For a player named Steve this reads Homes.Steve.World, Homes.Steve.X and so on; yaw and
		// pitch come back as doubles and are narrowed to float.
		return new Location( Bukkit.getWorld(plugin.getConfig().getString("Homes." + player.getName() + ".World")),
				plugin.getConfig().getDouble("Homes." + player.getName() + ".X"),
				plugin.getConfig().getDouble("Homes." + player.getName() + ".Y"),
				plugin.getConfig().getDouble("Homes." + player.getName() + ".Z"),
				(float)plugin.getConfig().getDouble("Homes." + player.getName() + ".Yaw"),
				(float)plugin.getConfig().getDouble("Homes." + player.getName() + ".Pitch")
				);
	}
}
