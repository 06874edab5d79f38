/*
 * Handles the stafflist command. With no arguments it sends the player count line, then a
 * comma-separated list of visible staff with their chat prefixes. A single argument selects
 * reload, hide/toggle or status, each checked against its own permission, with hide and status
 * acting on the sending player. All state is kept by the StaffList instance.
 */
package com.mivotro.dyndns.server.StaffList;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffListCommand implements CommandExecutor {

	private StaffList plugin;

	public StaffListCommand(StaffList plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (args.length == 0) {
			List<Player> staffPlayers = plugin.getStaffPlayers();

			String message = ChatColor.RED + "[Staff Players] " + ChatColor.GRAY;

			// Returns early because an empty list has no trailing separator to strip.
			if (staffPlayers.isEmpty()) {
				plugin.sendGeneralList(sender);
				sender.sendMessage(message + ChatColor.YELLOW + "No staff players online.");
				return true;
			}

			for (Player staffPlayer : staffPlayers) {
				String playerPrefix = plugin.getPrefix(staffPlayer);

				// An empty prefix adds nothing; otherwise gray is set again after the prefix so
				// the name is not tinted by the prefix's color.
				if (!playerPrefix.equalsIgnoreCase("")) {
					if (plugin.getConfig().getBoolean("putBracketsAroundPrefix")) {
						message += ChatColor.GRAY + "[" + playerPrefix + ChatColor.GRAY + "]";
					} else {
						message += playerPrefix + ChatColor.GRAY;
					}
				}
				message += staffPlayer.getDisplayName() + ", ";

			}

			// Drop the trailing ", "
			message = message.substring(0, message.length() - 2);

			plugin.sendGeneralList(sender);
			// Translating after concatenation turns & color codes from both prefixes and display
			// names into real colors.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

			return true;
		} else if (args.length == 1) {
			// Senders holding none of the three permissions get the "Too many arguments!" reply
			// and false, which makes Bukkit also show the usage text.
			if (sender.hasPermission("stafflist.reload") || sender.hasPermission("stafflist.togglehide") || sender.hasPermission("stafflist.status")) {
				if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("stafflist.reload")) {
						plugin.reloadConfig();
						sender.sendMessage(ChatColor.GREEN + "StaffList Config.yml reloaded.");

						// Only reloads made by players are logged; console reloads are not.
						if (sender instanceof Player) {
							plugin.logger.info("Config.yml reloaded by " + sender.getName());
						}
						return true;
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
						return true;
					}
				} else {
					// Hide and status act on the sender, so they need a Player.
					if (sender instanceof Player) {
						Player player = (Player) sender;

						// "hide" and "toggle" are aliases, and both flip the current state rather
						// than set it.
						if (args[0].equalsIgnoreCase("hide") || args[0].equalsIgnoreCase("toggle")) {
							if (sender.hasPermission("stafflist.togglehide")) {
								if (plugin.isHidden(player)) {
									plugin.setHidden(player, false);
									player.sendMessage(ChatColor.GRAY + "You are no longer hidden from the staff list.");
									return true;
								} else {
									plugin.setHidden(player, true);
									player.sendMessage(ChatColor.GRAY + "You are now hidden from the staff list.");
									return true;
								}
							} else {
								sender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
								return true;
							}
						} else {
							if (args[0].equalsIgnoreCase("status")) {
								if (sender.hasPermission("stafflist.status")) {
									// Reports the full canShowPlayer result, so a player outside
									// every staff group, or hidden by permission, op setting or
									// disguise, also reads as hidden.
									if (plugin.canShowPlayer(player)) {
										player.sendMessage(ChatColor.GRAY + "You are NOT hidden from the staff list.");
									} else {
										player.sendMessage(ChatColor.GRAY + "You ARE hidden from the staff list.");
									}

									return true;
								} else {
									player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
									return true;
								}
							} else {
								sender.sendMessage(ChatColor.RED + "Unknown argument '" + ChatColor.GRAY
										+ args[0] + ChatColor.RED + "'.");
								return true;
							}
						}
					} else {
						sender.sendMessage(ChatColor.RED + "You must be a player to use this command!");
						return true;
					}
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Too many arguments!");
				return false;
			}
		} else {
			// Two or more arguments return false, so Bukkit sends the command's usage message.
			return false;
		}
	}
}
