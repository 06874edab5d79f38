/*
 * If the player holds hoams.sethome, writes their current world name, coordinates, yaw and pitch
 * under Homes.<player name> in the plugin config and saves it.
 */
package com.mivotro.dyndns.server.Hoams.Commands;

import com.mivotro.dyndns.server.Hoams.Hoams;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class SetHomeCommand {
	
	private Hoams plugin;
	
	public SetHomeCommand(Hoams plugin) {
		this.plugin = plugin;
	}
	
	public boolean execute(Player player) {
		if(player.hasPermission("hoams.sethome")) {
			plugin.getConfig().set("Homes." + player.getName() + ".World", player.getWorld().getName());
			plugin.getConfig().set("Homes." + player.getName() + ".X", player.getLocation().getX());
			plugin.getConfig().set("Homes." + player.getName() + ".Y", player.getLocation().getY());
			plugin.getConfig().set("Homes." + player.getName() + ".Z", player.getLocation().getZ());
			plugin.getConfig().set("Homes." + player.getName() + ".Yaw", player.getLocation().getYaw());
			plugin.getConfig().set("Homes." + player.getName() + ".Pitch", player.getLocation().getPitch());
			// Saving at once keeps the home after a restart; GoHomeCommand reads these same keys
			// back.
			plugin.saveConfig();
			player.sendMessage(ChatColor.DARK_GREEN + "Home set!");
			return true;
		} else {
			player.sendMessage("You are not allowed to set your home!");
			// Returns true even on denial, so Bukkit prints no usage text.
			return true;
		}
	}
}
