/*
 * Intercepts typed /god messages when override is on and cancels them, so the server does not
 * dispatch the command itself. It then toggles god mode, with fair or unfair picked by the number
 * of space-separated tokens.
 */
package com.mivotro.dyndns.server.fairgod;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class myEventHandler implements Listener {
	private FairGod plugin;

	public myEventHandler(FairGod plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onCommandPreProcess(PlayerCommandPreprocessEvent event) {
		// Splits on single spaces: "/god x" gives two tokens, while "/god  x" with two spaces
		// gives three, because an empty token sits between them.
		String[] args = event.getMessage().split(" ");
		// Exact, case-sensitive match on the first token, so "/God" passes through untouched.
		if (args[0].equals("/god")) {
			event.setCancelled(true);	//"Override" default God command

			Player player = event.getPlayer();
			if (player == null) {
				plugin.getLogger().warning("You must be a player to use that command!");
				return;
			}
			
			// Every token count except two means fair mode, so "/god" (one token) and "/god a b"
			// (three) both toggle fair.
			if (args.length != 2) {
				if (player.hasPermission("fairgod.fair")) {
					plugin.toggleGod(player, true);
					return;
				} else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					return;
				}
			} else {
				if (player.hasPermission("fairgod.unfair")) {
					plugin.toggleGod(player, false);
					return;
				} else {
					player.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					return;
				}
			}
		}
	}
}
