/*
 * Bukkit plugin that answers /stafflist with the online players who belong to a configured group,
 * each shown with their chat prefix. On enable it takes prefixes from PermissionsEx if present,
 * otherwise from Vault chat, and disables itself if neither works; DisguiseCraft is hooked when
 * installed. Players holding stafflist.hidden (collected at enable and on join, or toggled with
 * "hide") and disguised players are left out. isPowerful both filters players and fills the shared
 * status map, which onCommand reads and then clears along with powerPlayers.
 */
package com.mivotro.dyndns.server.StaffList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import pgDev.bukkit.DisguiseCraft.DisguiseCraft;
import pgDev.bukkit.DisguiseCraft.api.DisguiseCraftAPI;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class StaffList extends JavaPlugin implements Listener {

	Player[] onlinePlayers;
	/**
	 * Maps player name to prefix; isPowerful adds an entry for every player it accepts, and
	 * onCommand clears it after each list.
	 */
	HashMap<String, String> status = new HashMap<String, String>();

	List<String> listedGroups = new ArrayList<String>();
	/**
	 * Names gathered during one /stafflist call, cleared once the list is sent.
	 */
	List<String> powerPlayers = new ArrayList<String>();
	Set<String> hiddenPlayers = new HashSet<String>();
	String[] groups;
	String group;
	public Chat chat = null;

	boolean usingDC = false;
	DisguiseCraftAPI dcAPI;

	public prefixHandler ph;
	public static Logger logger;


	public enum prefixHandler {
		PEX, VAULT;
	}

	@Override
	public void onEnable() {
		getConfig().options().copyDefaults(true);
		saveConfig();
		logger = getLogger();

		//Permissions
		if (getServer().getPluginManager().getPlugin("PermissionsEx") != null) {
			logger.info("Found and using PermissionsEx for player prefixes.");
			ph = prefixHandler.PEX;
		} else if (getServer().getPluginManager().getPlugin("Vault") != null) {
			logger.info("Found and using Vault for player prefixes.");
			// setupChat throws NullPointerException when Vault has no chat provider registered,
			// which is caught here to disable the plugin.
			try { setupChat(); } catch (NullPointerException e) {
				logger.warning("You have vault, but theres no chat system to hook into! Disabling...");
			// Returning here leaves ph unset and the join listener unregistered.
			getPluginLoader().disablePlugin(this);
			return;
			}
			ph = prefixHandler.VAULT;
		} else {
			logger.warning("Neither Vault nor PermissionsEx found! Disabling...");
			getPluginLoader().disablePlugin(this);
			return;
		}
		
		//DisguiseCraftAPI
		if (this.getServer().getPluginManager().getPlugin("DisguiseCraft") != null) {
			usingDC = true;
			setupDisguiseCraft();
		} 
		
		//Get hidden players
		for (Player player : getServer().getOnlinePlayers()) {
			if (player.hasPermission("stafflist.hidden")) {
				hiddenPlayers.add(player.getName());
			}
		}

		getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {
		// Reloading before saving writes the file's current contents back, so config changes held
		// only in memory are not kept.
		reloadConfig();
		saveConfig();
	}
	

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		if (event.getPlayer().hasPermission("stafflist.hidden")) {
			hiddenPlayers.add(event.getPlayer().getName());
		}
	}
	
	private boolean setupChat() throws NullPointerException {
		RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
		// Thrown on purpose so the catch in onEnable can disable the plugin.
		if (rsp.getProvider() == null) {throw new NullPointerException();}
		chat = rsp.getProvider();
		return chat != null;
	}
	
	public void setupDisguiseCraft() {
		dcAPI = DisguiseCraft.getAPI();
	}

	/**
	 * Returns true for the first configured group, in config order, that the player belongs to,
	 * and records that player's prefix in status.
	 */
	public boolean isPowerful(Player p) {
		if (hiddenPlayers.contains(p.getName())) {return false;}
		// dcAPI is only set when DisguiseCraft is present, so the disguise check is guarded by
		// usingDC.
		if ((usingDC) && (isDisguised(p))) {return false;}
		switch(ph) {
		case PEX:
			PermissionUser u = PermissionsEx.getUser(p);
			// Only the PermissionsEx branch rereads the file on every call; the Vault branch sees
			// config edits only after /stafflist reload.
			reloadConfig();
			listedGroups = getConfig().getStringList("groups");
			for (String g : listedGroups) {
				group = g;
				if (u.inGroup(g)) {
					status.put(u.getName(), u.getPrefix());
					return true;
				}
			} return false;
		case VAULT:
			listedGroups = getConfig().getStringList("groups");
			for (String g : listedGroups) {
				group = g;
				if (chat.playerInGroup(p, g)) {
					status.put(p.getName(), chat.getPlayerPrefix(p));
					return true;
				}
			} return false;
		} return false;
	}
	
	public boolean isDisguised(Player player) {
		if (dcAPI.isDisguised(player) == true) {
			return true;
		} return false;
	}

	public void sendGeneralList(CommandSender s) {
		if (this.getConfig().getBoolean("displayAmountOfPlayers")) {
			s.sendMessage(ChatColor.BLUE + "There are " + ChatColor.AQUA + "("+Bukkit.getServer().getOnlinePlayers().length+"/"+Bukkit.getServer().getMaxPlayers() + ") " + ChatColor.BLUE + "Players Online.");
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) { 
		if(cmd.getName().equalsIgnoreCase("stafflist")){ 
			if (args.length == 0) {
				onlinePlayers = Bukkit.getOnlinePlayers(); 
				String prefix = "";
				String message = (ChatColor.RED + "[Staff Players] ");

				// Add staff players to list.
				for (Player player : onlinePlayers) {
					if (isPowerful(player)) {
						powerPlayers.add(player.getName());
					}
				}
					//If no staff, send message saying no staff online, return.
				if (powerPlayers.isEmpty()) {
					sendGeneralList(sender);
					sender.sendMessage(message + ChatColor.YELLOW + "No staff players online.");
					return true;
				}
					//Otherwise, prefix name and add to message.
				for (String p : powerPlayers.toArray(new String[powerPlayers.size()])) {
					prefix = "";
					// Every name in powerPlayers has a status entry, because isPowerful stores one
					// before returning true.
					if (!status.get(p).equalsIgnoreCase("")) {
						if (this.getConfig().getBoolean("putBracketsAroundPrefix")) {
							prefix = "[" + status.get(p) + "]";
						} else {
							prefix = status.get(p);
						}
					}
					// For example, prefix "&c" without brackets and name "Ann" adds "&cAnn, "
					// after a gray color code.
					message += (ChatColor.GRAY + prefix + p + ChatColor.GRAY + ", ");
				}

					//Cut off the extra ', ' at the end.
				message = message.substring(0, message.length() - 2);

					//Send message, clear all.
				sendGeneralList(sender);
				// Converts '&' color codes from prefixes such as "&c" into real colors.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
				powerPlayers.clear();
				status.clear();
				return true; 
			} 
			
			// A player without stafflist.togglehide falls through to return false, so Bukkit shows
			// the command usage.
			if (args[0].equalsIgnoreCase("hide")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.RED + "You must be a player to use this command!");
					return true;
				}
				if (sender.hasPermission("stafflist.togglehide")) {
					if (hiddenPlayers.contains(sender.getName())) {
						hiddenPlayers.remove(sender.getName());
						sender.sendMessage(ChatColor.GREEN + "You are no longer hidden in the staff list!");
						return true;
					} else {
						hiddenPlayers.add(sender.getName());
						sender.sendMessage(ChatColor.GREEN + "You are now hidden in the staff list!");
						return true;
					}
				}
			}
			
			// Unknown subcommands and a reload without permission also end in return false.
			if (args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("stafflist.reload")) {
					reloadConfig();
					sender.sendMessage(ChatColor.GREEN + "Config.yml has been reloaded.");
					return true;
				}
			}
		} return false;
	}
}
