/*
 * Builds the staff list shown by the stafflist command: online players count as staff when Vault's
 * chat service puts them in a group named in the config, and they drop out if hidden by command,
 * permission, op setting or disguise. onEnable must hook Vault chat before anything else runs,
 * since the group check and prefix lookup read the chat field, and the plugin disables itself when
 * Vault or a chat provider is missing. StaffListCommand calls in for the list, prefixes, hide
 * toggling and the player count line.
 */
package com.mivotro.dyndns.server.StaffList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import pgDev.bukkit.DisguiseCraft.DisguiseCraft;
import pgDev.bukkit.DisguiseCraft.api.DisguiseCraftAPI;

public class StaffList extends JavaPlugin {
	public Logger logger;
	public static StaffList plugin;
	private Chat chat = null;
	/**
	 * Names of players who hid themselves with the command; it lives only in memory and is
	 * recreated empty on each enable, so hiding does not survive a restart.
	 */
	private Set<String> hiddenPlayers;
	/**
	 * Stays null when DisguiseCraft is absent; canShowPlayer checks for null before using it.
	 */
	private DisguiseCraftAPI dcAPI;

	public void onEnable() {
		logger = getLogger();
		plugin = this;

		hiddenPlayers = new HashSet<String>();

		// Copies the bundled defaults into the saved config, so keys such as groups and hideOps
		// exist when read later.
		getConfig().options().copyDefaults(true);
		saveConfig();
		getCommand("stafflist").setExecutor(new StaffListCommand(this));

		if (getServer().getPluginManager().getPlugin("Vault") != null) {
			try {
				// setupChat reports "Vault present but no chat provider" by throwing
				// NullPointerException, which is caught here to disable the plugin.
				setupChat();
			} catch (NullPointerException e) {
				Bukkit.getConsoleSender().sendMessage(
						"[StaffList] " + ChatColor.RED
								+ "You have vault, but theres no chat system to hook into! Disabling...");

				getPluginLoader().disablePlugin(this);
				return;
			}
		} else {
			Bukkit.getConsoleSender().sendMessage(
					"[StaffList] " + ChatColor.RED + "Vault not found! Disabling...");

			getPluginLoader().disablePlugin(this);
			return;
		}

		logger.info("Vault and a chat system found! :)");

		dcAPI = null;
		if (getServer().getPluginManager().getPlugin("DisguiseCraft") != null) {
			dcAPI = DisguiseCraft.getAPI();
			logger.info("Found and using DisguiseCraft");
		}
	}

	public void onDisable() {
		dcAPI = null;
		chat = null;
		logger = null;
		plugin = null;
	}

	/**
	 * Stores Vault's chat provider in chat, which playerInStaffGroup and getPrefix depend on.
	 */
	private boolean setupChat() throws NullPointerException {
		RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
		if (rsp.getProvider() == null) {
			throw new NullPointerException();
		}
		chat = rsp.getProvider();
		if (chat == null) {
			return false;
		}

		return true;
	}

	/**
	 * Returns a new list in online-player order, empty when nobody passes canShowPlayer.
	 */
	public List<Player> getStaffPlayers() {
		List<Player> staffPlayers = new ArrayList<Player>();

		for (Player player : Bukkit.getOnlinePlayers()) {
			if (canShowPlayer(player)) {
				staffPlayers.add(player);
			}
		}

		return staffPlayers;
	}

	/**
	 * Matches by name, so a hidden state follows the name across rejoins within one enable.
	 */
	public boolean isHidden(Player player) {
		return hiddenPlayers.contains(player.getName());
	}

	public String getPrefix(Player player) {
		return chat.getPlayerPrefix(player);
	}

	/**
	 * The checks run in order and the first match hides the player, so only members of a
	 * configured staff group can ever be shown.
	 */
	public boolean canShowPlayer(Player player) {
		// If player isn't in a group that is within the config, hide him.
		if (!playerInStaffGroup(player)) {
			return false;
		}

		if (isHidden(player)) {// Player is hidden with command '/staff hide'
			return false;
		}

		if (getConfig().getBoolean("hideOps") && player.isOp()) {// Players with
																	// op are
																	// 'disabled'
																	// in config
			return false;
		}

		// An op holding stafflist.hidden with hideOps false stays visible, because the permission
		// hides only non-ops here; with hideOps true the earlier op check has already returned.
		if (player.hasPermission("stafflist.hidden") && (!player.isOp() || getConfig().getBoolean("hideOps"))) {// Player
																												// has
																												// the
																												// permission
																												// node
																												// stafflist.hidden.
			return false;
		}

		if (isHidden(player)) {
			return false;
		}

		// Player is disguised and hideDisguisedPlayers is 'true' in config
		if (dcAPI != null && getConfig().getBoolean("hideDisguisedPlayers") && dcAPI.isDisguised(player)) {
			return false;
		}

		return true;
	}

	/**
	 * Reads the groups list on each call and stops at the first match; an empty list makes nobody
	 * staff.
	 */
	private boolean playerInStaffGroup(Player player) {
		List<String> groups = getConfig().getStringList("groups");
		for (String group : groups) {
			if (chat.playerInGroup(player, group)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Changes the set only when the requested state differs, so repeated calls with the same value
	 * do nothing.
	 */
	public void setHidden(Player player, boolean hidden) {
		if (hiddenPlayers.contains(player.getName())) {
			if (!hidden) {
				hiddenPlayers.remove(player.getName());
			}
		} else {
			if (hidden) {
				hiddenPlayers.add(player.getName());
			}
		}
	}

	public void sendGeneralList(CommandSender sender) {
		if (getConfig().getBoolean("displayAmountOfPlayers")) {
			int amountOfOnlinePlayers = 0;
			// Counts everyone except staff members that are hidden from the list
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				// Non-staff always count and staff only when visible: 10 online with 3 staff, 1 of
				// them hidden, gives 9.
				if (canShowPlayer(p) || !playerInStaffGroup(p)) {
					amountOfOnlinePlayers++;
				}
			}
			sender.sendMessage(ChatColor.BLUE + "There are " + ChatColor.AQUA + "(" + amountOfOnlinePlayers + "/"
					+ Bukkit.getServer().getMaxPlayers() + ") " + ChatColor.BLUE + "Players Online.");
		}
	}
}
