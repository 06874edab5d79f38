/*
 * Bukkit plugin that answers the "stafflist" command with the online players who belong to any
 * group listed under "groups" in the config, each shown with their prefix. onCommand tests every
 * online player with isPowerful, which records matching players' prefixes in the shared status map
 * while onCommand collects their names in powerPlayers. Both collections are fields kept across
 * commands, so they must be emptied after each listing.
 */
package com.mivotro.dyndns.server.StaffList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class StaffList extends JavaPlugin {
	Player[] onlinePlayers;
	HashMap<String, String> status = new HashMap<String, String>();
 	List<String> listedGroups = new ArrayList<String>();
	List < String > powerPlayers = new ArrayList < String > ();
	String[] groups;
	String group;

	// writes the default config.yml
	public void onEnable() {
		this.getConfig().options().copyDefaults(true);
		saveConfig();

	}
	// disable event
	public void onDisable() {
		reloadConfig();
		saveConfig();

	}

	/**
	 * Returns false for holders of stafflist.hidden; otherwise rereads the config on every call
	 * and returns true at the first listed group the user is in, storing that user's prefix under
	 * their name for onCommand.
	 */
	public boolean isPowerful(Player player) {
		if (player.hasPermission("stafflist.hidden")) {
			
			return false;
		} else {
			PermissionUser user = PermissionsEx.getUser(player);

			reloadConfig();
			
			listedGroups = getConfig().getStringList("groups");

			for (String listedGroup : listedGroups) {
				group = listedGroup;
				
				if (user.inGroup(group)) {
					status.put(user.getName(), user.getPrefix());
					return true;
				}
			}
		}
		return false;
	}



	public void sendGeneralList(CommandSender sender) {
		if (getConfig().getBoolean("displayAmountOfPlayers")) {
			// Shows the online count against the server maximum, for example "(3/20)".
			sender.sendMessage(ChatColor.BLUE + "There are " + ChatColor.AQUA + "(" + Bukkit.getServer().getOnlinePlayers().length + "/" + Bukkit.getServer().getMaxPlayers() + ") " + ChatColor.BLUE + "Players Online.");
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("stafflist")) {
			this.onlinePlayers = Bukkit.getOnlinePlayers();
			String prefix = "";
			String message = ChatColor.RED + "[Staff Players] ";

			for (Player player: this.onlinePlayers) {
				if (isPowerful(player)) {
					powerPlayers.add(player.getName());
				}
			}
			if (powerPlayers.isEmpty()) {
				sendGeneralList(sender);
				sender.sendMessage(message + ChatColor.YELLOW + "No staff players online.");
				return true;
			} else {
				for (String playerName: powerPlayers.toArray(new String[powerPlayers.size()])) {
					prefix = "";
					// An empty prefix leaves the name bare, so no empty brackets appear.
					if (!status.get(playerName).equalsIgnoreCase("")) {
						if (getConfig().getBoolean("putBracketsAroundPrefix")) {
							prefix = "[" + status.get(playerName) + "]";
						} else {
							prefix = status.get(playerName);
						}
					}
					message += ChatColor.GRAY + prefix + playerName + ChatColor.GRAY + ", ";
				}
				// Drops the trailing ", " left by the last name.
				message = message.substring(0, message.length() - 2);
				sendGeneralList(sender);
				sender.sendMessage(message);
				// Without clearing, names from this command would be listed again next time.
				powerPlayers.clear();
				status.clear();
				return true;
			}
		}
		return false;
	}
}
