package com.mivotro.dyndns.server.StaffMonitor;

import com.mivotro.dyndns.server.StaffMonitor.Listeners.GameModeChangeListener;
import com.mivotro.dyndns.server.StaffMonitor.Listeners.InventoryChangeListener;
import com.mivotro.dyndns.server.StaffMonitor.Listeners.PlayerBlockPlaceListener;
import com.mivotro.dyndns.server.StaffMonitor.Listeners.PlayerCommandListener;
import com.mivotro.dyndns.server.StaffMonitor.Listeners.PlayerLoginListener;
import com.mivotro.dyndns.server.StaffMonitor.Listeners.PlayerLogoutListener;
import com.mivotro.dyndns.server.StaffMonitor.Listeners.onPlayerChangeWorldListener;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads the config into static fields and registers only the listeners whose config switches are
 * on. The other classes read these statics directly.
 */
public class StaffMonitor extends JavaPlugin implements Listener {
	public static StaffMonitor plugin;
	
	public static Logger logger;	// Output messages to console.
	
	// Commands to be monitored
	public static List<String> recordedCommands;
	
	// Blocks to be monitored
	public static List<Integer> recordedBlocks;
	
	// Boolean variables that specify whether or not monitor certain classes of interactions.
	public static boolean monitor_game_mode_changes;
	public static boolean monitor_commands;
	public static boolean monitor_items;
	public static boolean record_logins;
	public static boolean record_logouts;
	public static boolean record_block_places;
	public static boolean DisregardCreativeBlockPlaces;
	public static boolean monitor_world_changes;
	public static boolean RecordAllCommands;
	
	@Override
	public void onDisable() {
		// On disable
		this.reloadConfig();	// update config on disk
		this.saveConfig();
	}

	@Override
	public void onEnable() {
		// On enable
		
		// Copy config defaults
		this.getConfig().options().copyDefaults(true);
		// Writes the defaults to disk so that a missing config.yml is created with every key
		// present.
		this.saveConfig();
		
		// Set debug status
		Debug.setStatus(this.getConfig().getBoolean("debug"));
		
		monitor_game_mode_changes = this.getConfig().getBoolean("monitor_game_mode_changes");
		monitor_commands = this.getConfig().getBoolean("monitor_commands");
		monitor_items = this.getConfig().getBoolean("monitor_items");
		record_logins = this.getConfig().getBoolean("record_logins");
		record_logouts = this.getConfig().getBoolean("record_logouts");
		record_block_places = this.getConfig().getBoolean("record_block_places");
		DisregardCreativeBlockPlaces = this.getConfig().getBoolean("DisregardCreativeBlockPlaces");
		monitor_world_changes = this.getConfig().getBoolean("monitor_world_changes");
		RecordAllCommands = this.getConfig().getBoolean("RecordAllCommands");
		
		Debug.simplePrint("monitor_game_mode_changes: " + monitor_game_mode_changes);
		Debug.simplePrint("monitor_commands: " + monitor_commands);
		Debug.simplePrint("monitor_items: " + monitor_items);
		Debug.simplePrint("record_logins: " + record_logins);
		Debug.simplePrint("record_logouts: " + record_logouts);
		Debug.simplePrint("record_block_places: " + record_block_places);
		Debug.simplePrint("DisregardCreativeBlockPlaces: " + DisregardCreativeBlockPlaces);
		Debug.simplePrint("monitor_world_changes: " + monitor_world_changes);
		Debug.simplePrint("RecordAllCommands: " + RecordAllCommands);
		
		// Create monitor files.  If it already exists, then creating it again shouldn't matter.
		String dir = "plugins/StaffMonitor/logs";
		// mkdirs does nothing if the folder exists. Recorder writes into this folder and cannot
		// create it.
		new File(dir).mkdirs();
				
		logger = this.getLogger();
		
		// Register events
		// --- Monitor required classes
		getServer().getPluginManager().registerEvents(new  PlayerLoginListener(plugin), this);
		getServer().getPluginManager().registerEvents(new  PlayerLogoutListener(plugin), this);
	
		// Registers the plugin itself; it declares no handlers in this class.
		getServer().getPluginManager().registerEvents(this, this);
		
		// --- Monitor optional classes according to config
		if (monitor_game_mode_changes == true) {
			getServer().getPluginManager().registerEvents(new GameModeChangeListener(), this);
		}
		
		if (monitor_commands == true) {
			
			getServer().getPluginManager().registerEvents(new PlayerCommandListener(RecordAllCommands), this);
			
			// Get the list of commands that are to be monitored
			recordedCommands = this.getConfig().getStringList("MonitoredCommands");
		}
		
		if (monitor_items == true) {
			
			getServer().getPluginManager().registerEvents(new InventoryChangeListener(), this);
			
			// Get the list of blocks that are to be monitored
			recordedBlocks = this.getConfig().getIntegerList("MonitoredBlocks");
		}
		
		if (record_block_places == true) {	
			getServer().getPluginManager().registerEvents(new PlayerBlockPlaceListener(DisregardCreativeBlockPlaces), this);
			
			// Block places are checked against the same monitored block list
			recordedBlocks = this.getConfig().getIntegerList("MonitoredBlocks");
		}
		
		if (monitor_world_changes == true) {
			getServer().getPluginManager().registerEvents(new onPlayerChangeWorldListener(), this);
		}
		
		// Add all online players that are staff to recordedPlayers
		Player[] OnlinePlayers = this.getServer().getOnlinePlayers();
		
		// Players who are already online when the plugin is enabled get no join event, so they are
		// added here.
		for (Player player : OnlinePlayers) {
			if (player.hasPermission("StaffMonitor.Monitor")) {
				RecorderMonitor.addPlayer(player);
			}
		}
	}
	
	/**
	 * Any mode not listed here is written to the log as "unknown".
	 */
	public static String getGameModeString(Player player) {
		GameMode gm = player.getGameMode();
		
		switch (gm) {
			case CREATIVE: return "creative";
			case SURVIVAL: return "survival";
			case ADVENTURE: return "adventure";
			default: return "unknown";
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("staffmonitor")) {
			
			// Check how many arguments have been specified
			if (args.length != 1) {
				sender.sendMessage(ChatColor.RED + "Invalid number of arguments!");
				return false;
			}
			
			// Check the argument string
			if (args[0].equalsIgnoreCase("reload")) {
				
				// Add all online players that have permissions but are not already being monitored
				Player[] OnlinePlayers = this.getServer().getOnlinePlayers();
				
				// The reload first adds players who now have the permission, then drops those who
				// lost it.
				for (Player player : OnlinePlayers) {
					if (player.hasPermission("StaffMonitor.Monitor")) {
						RecorderMonitor.addPlayer(player);
					}
				}
				
				for (Player player : RecorderMonitor.getPlayers()) {
					if (!player.hasPermission("StaffMonitor.Monitor")) {
						RecorderMonitor.removePlayer(player);
					}
				}
				
					
				// The config is reloaded, but the static fields and registered listeners keep the
				// values read in onEnable.
				this.reloadConfig();
				sender.sendMessage(ChatColor.GREEN + "Staffmonitor reloaded.");
				return true;
			} else {
				sender.sendMessage(ChatColor.RED + "Unknown argument '" + args[0] + "'");
				return false;
			}
		}
		return false;
	}
}
