/*
 * Routes the plugin's commands to the set-home and go-home handlers by command name and argument
 * count, and handles a reload subcommand. With no arguments, the command named sethome sets the
 * home and any other command name sends the player home; one argument selects set or reload. Set
 * and go need a player sender, while reload only checks hoams.reload, so the console may use it.
 */
package com.mivotro.dyndns.server.Hoams;

import com.mivotro.dyndns.server.Hoams.Commands.GoHomeCommand;
import com.mivotro.dyndns.server.Hoams.Commands.SetHomeCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrimaryExecutor implements CommandExecutor {
	
	private Hoams plugin;
	
	/**
	 * Public so other classes reach these handlers through the plugin instance; both are built
	 * with that same plugin for config access.
	 */
	public SetHomeCommand setHomeCommand;
	public GoHomeCommand goHomeCommand;
	
	public PrimaryExecutor (Hoams plugin) {
		this.plugin = plugin;
		setHomeCommand = new SetHomeCommand(this.plugin);
		goHomeCommand = new GoHomeCommand(this.plugin);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		
		if (sender instanceof Player) {
			player = (Player) sender;
		}
		
		if (args.length == 0) {
			if (cmd.getName().equalsIgnoreCase("sethome")) {
				if (player != null) {
					return setHomeCommand.execute(player);
				} else {
					sender.sendMessage(ChatColor.RED + "You must be a player to 'set' your home!");
					return true;
				}
			} else {
				if (player != null) {
					return goHomeCommand.execute(player);
				} else {
					sender.sendMessage(ChatColor.RED + "You must be a player to 'go' home!");
					return true;
				}
			}
		} else if (args.length == 1) {
			if (args[0].equalsIgnoreCase("set")) {
				if (player != null) {
					return setHomeCommand.execute(player);
				} else {
					sender.sendMessage(ChatColor.RED + "You must be a player to 'set' your home!");
					return true;
				}
			} else if (args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("hoams.reload")) {
					plugin.reloadConfig();
					plugin.loadVariableFunctions();
					sender.sendMessage(ChatColor.GREEN + "Hoams reloaded!");
					return true;
				} else {
					sender.sendMessage(ChatColor.RED + "You don't have permission to reload the config!");
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Unknown argument " + ChatColor.GRAY + "\"" + args[0] + "\"" + ChatColor.RED + ".");
				// Returning false here and for too many arguments makes Bukkit show the command's
				// usage text.
				return false;
			}
		} else {
			sender.sendMessage(ChatColor.RED + "Too many arguments!");
			return false;
		}
	}
}
