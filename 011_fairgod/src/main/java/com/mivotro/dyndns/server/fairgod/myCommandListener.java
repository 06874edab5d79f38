/*
 * Executes the god command when override is off. The number of arguments picks fair or unfair
 * mode, and the matching permission is checked before calling toggleGod.
 */
package com.mivotro.dyndns.server.fairgod;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class myCommandListener implements CommandExecutor {

	private FairGod plugin;

	public myCommandListener(FairGod plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		Player player = null;

		if (sender instanceof Player) {
			player = (Player) sender;
		} else {
			// Console and other non-player senders only get a log warning; returning true
			// suppresses the usage text.
			plugin.getLogger().warning("You must be a player to use that command!");
			return true;
		}

		if (args.length == 0) {
			if (player.hasPermission("fairgod.fair")) {
				plugin.toggleGod(player, true);
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "You don't have permisison to do that!");
				return true;
			}
		} else if (args.length == 1) {
			if (player.hasPermission("fairgod.unfair")) {
				plugin.toggleGod(player, false);
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "You don't have permisison to do that!");
				return true;
			}
		} else {
			// Two or more arguments return false, so the server shows the command's usage message.
			return false;
		}
	}
}
