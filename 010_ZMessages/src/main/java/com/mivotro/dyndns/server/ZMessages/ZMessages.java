package com.mivotro.dyndns.server.ZMessages;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ZMessages extends JavaPlugin implements Listener {



	public static ZMessages plugin;
	/**
	 * Static map: a player appears here only if they had ZMessages.socialspy at enable or join.
	 * The value true means spying is on; every entry starts as false.
	 */
	public static Map<String, Boolean> socialSpies = new HashMap<String, Boolean>();		// Map of players with social spy permission
	public Map<String, String> lastRecieved = new HashMap<String, String>();				// Map of most recent PMs recieved

	public static Logger logger;
	public Player[] players;
	private boolean removeSocialSpyOnLogout;

	
	// WHEN THE PLUGIN ENABLES
	@Override
	public void onEnable(){
		// Logs info to the console
		logger = this.getLogger();
		
		// Loads the default config into a config file
		this.getConfig().options().copyDefaults(true);
		// Writes the merged defaults to config.yml, so missing keys such as
		// Remove_social_spy_on_logout appear in the file.
		this.saveConfig();

		// Gets if socialspy on logout should be enabled or disabled, based off of what is set in the config.yml file
		removeSocialSpyOnLogout = this.getConfig().getBoolean("Remove_social_spy_on_logout");
		
		// Register the listener
		this.getServer().getPluginManager().registerEvents(this, this);

		// Get the players currently online
		players = Bukkit.getServer().getOnlinePlayers();

		// Loop through the players currently online
		for(Player player: players){
			// If the player being checked has the necessary permission node
			if(player.hasPermission("ZMessages.socialspy")){
				// Add that player to the list. This is done to minimize the use of testing for permissions later
				// on, which can be intensive for the server
				socialSpies.put(player.getName(), false);
			}
		}
	}


	// WHEN THE PLUGIN DISABLES
	@Override
	public void onDisable(){
	}

	@EventHandler(priority = EventPriority.LOW) 
	public void onPlayerJoin(PlayerJoinEvent event) {
		// The containsKey check keeps an existing entry when the player logs back in, so a spy
		// status that survived logout is not reset to off.
		if((event.getPlayer().hasPermission("ZMessages.socialspy")) && (!socialSpies.containsKey(event.getPlayer().getName()))){
			// Add that player to the list. This is done to minimize the use of testing for permissions later
			// on which can be intensive for the server
			socialSpies.put(event.getPlayer().getName(), false);
		}
	}

	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		// If social spy entries should be dropped on logout
		if(removeSocialSpyOnLogout == true){
			// Entries are removed only when the config flag is set. Otherwise they persist across
			// logins, and so does each player's toggle state.
			if(socialSpies.containsKey(event.getPlayer().getName())){
				
				// Remove them from the list
				socialSpies.remove(event.getPlayer().getName());
			}
		}
	}

	// ON COMMAND USAGE
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console check
		Player player = null;
		if(sender instanceof Player) {
			player = (Player) sender;

		}
		String message = null;
		//****************************************************************************************
		// MSG START
		//****************************************************************************************
		if(cmd.getName().equalsIgnoreCase("msg")){
			// The console is handled before the permission check, and it never reaches sendPM.
			if(player == null){
				if(args.length < 2){
					logger.warning("Not enough arguments!");
					// Returning false makes Bukkit show the command's usage text as well as the
					// warning.
					return false;
				}
				Player toPlayer = Bukkit.getPlayer(args[0]);
				if(toPlayer == null || toPlayer.isOnline() == false) {
					logger.warning(args[0] + " isn't online!");
					return true;
				}
				else {
					message = args[1];

					// Joins every word after the target name. For args ["Bob","hi","there"], the
					// message becomes "hi there". The != bound relies on the length >= 2 check
					// above.
					for(int ii = 2; ii != args.length; ii++){
						message += " " + args[ii];
					}
					ConsoleToPlayer(toPlayer, message);
					return true;
				}
			}
			// If the player has permission to send private messages
			if(sender.hasPermission("ZMessages.msg")){
				if(args.length < 2){
					sender.sendMessage(ChatColor.RED + "Not enough arguments!");
					return false;
				}
				message = args[1];

				// Same join as the console path: args[1] through the last argument, separated by
				// single spaces.
				for(int ii = 2; ii != args.length; ii++){
					message += " " + args[ii];
				}
				Player toPlayer = Bukkit.getPlayer(args[0]);
				// If the player is trying to send a private message to the console
				if(args[0].equalsIgnoreCase("console") || args[0].equalsIgnoreCase("server")){
					this.PMtoConsole(sender, message);
					return true;
				}
				else if(toPlayer == null || toPlayer.isOnline() == false) {
					sender.sendMessage(ChatColor.RED + args[0] + " isn't online!");
					return true;
				}
				else {
					//****************************************************************************************
					// SEND PMs AS A PLAYER
					//****************************************************************************************
					this.sendPM(sender, toPlayer, message);
					return true;

				}
			}
			else {
				sender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				return true;
			}
		}
		//****************************************************************************************
		// REPLY START
		//****************************************************************************************
		else if(cmd.getName().equalsIgnoreCase("reply")){
			if(args.length < 1){
				sender.sendMessage(ChatColor.RED + "Not enough arguments!");
				return false;
			}
			// If the player has permission to send private message
			if(sender.hasPermission("ZMessages.reply")){
				message = args[0];

				// /reply has no target argument, so the message starts at args[0]. For
				// ["ok","thanks"], it becomes "ok thanks".
				for(int ii = 1; ii != args.length; ii++){
					message += " " + args[ii];
				}
				// If the player has recieved a message before
				if(lastRecieved.containsKey(sender.getName())){
					// If the player previously recieved a message from console
					if(lastRecieved.get(sender.getName()).equalsIgnoreCase("Console")){
						PMtoConsole(sender, message);
						return true;
					}
					else {
						// Get the player that sent the message
						Player toPlayer = Bukkit.getPlayer(lastRecieved.get(sender.getName()));
						
						// If they are online and exist
						if(toPlayer != null && toPlayer.isOnline()){
							// Send them a message
							sendPM(sender, toPlayer, message);
							return true;
						}
						else {
							// They are not online
							sender.sendMessage(ChatColor.RED + lastRecieved.get(sender.getName()) + " is not online!");
							return true;
						}
					}
				}
				// The console replies to the last player who messaged it
				else if(player == null && lastRecieved.containsKey("Console")){
					Player toPlayer = Bukkit.getPlayer(lastRecieved.get("Console"));
					if(toPlayer == null || toPlayer.isOnline() == false) {
						logger.warning(lastRecieved.get("Console") + " isn't online!");
						return true;
					}
					ConsoleToPlayer(toPlayer, message);
					return true;
				}
				// They have not recieved any private messages!
				else {
					sender.sendMessage(ChatColor.RED + "You don't have any private messages to reply to!");
					return true;
				}

			}
			else {
				sender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				return true;
			}
		}
		//****************************************************************************************
		// SOCIALSPY
		//****************************************************************************************
		else if(cmd.getName().equalsIgnoreCase("socialspy")){
			// The console gets no spy copies; its log already records every PM through
			// logger.info.
			if(player == null){
				logger.info("All pirvate messages are sent to the console already!");
				return true;
			}
			// If the player has permission to toggle their social spy status
			if(sender.hasPermission("ZMessages.socialspy")){
				// If they're currently on the list of players
				if(socialSpies.containsKey(player.getName())){
					// If their social spy status is currently turned ON
					if(socialSpies.get(player.getName()) == true){
						// Change their social spy status to off
						socialSpies.put(player.getName(), false);
						sender.sendMessage(ChatColor.AQUA + "Social spy toggled off");
						logger.info(sender.getName() + " has toggled his social spy status to OFF");

					}
					else {
						// Change their social spy status to on
						socialSpies.put(player.getName(), true);
						sender.sendMessage(ChatColor.AQUA + "Social spy toggled on");
						logger.info(sender.getName() + " has toggled his social spy status to ON");

					}
					return true;
				}
			}
			else {
				sender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				return true;
			}
		}
		//****************************************************************************************
		// ZMESSAGES
		//****************************************************************************************
		else if(cmd.getName().equalsIgnoreCase("zmessages")){
			// If they typed '/zmessages'
			if(args.length == 0){
				// A bare /zmessages shows the same help as /zmessages help, under the same
				// permission.
				if(sender.hasPermission("ZMessages.help")){
					showHelp(sender);
					return true;
				}
				else {
					sender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					return true;
				}
			}
			// Shows the help
			if(args[0].equalsIgnoreCase("help")){
				if(sender.hasPermission("ZMessages.help")){
					showHelp(sender);
					return true;
				}
				else {
					sender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					return true;
				}
			}
			// If they are attempting to reload the config
			if(args[0].equalsIgnoreCase("reload")){
				// If the player has permission
				if(sender.hasPermission("ZMessages.reload")){

					// Reload the config
					reloadConfig(); 
					
					// Reset removeSocialSpyOnLogout variable
					removeSocialSpyOnLogout = this.getConfig().getBoolean("Remove_social_spy_on_logout");

					// Informs the player
					sender.sendMessage(ChatColor.GREEN + "Config reloaded.");
					return true;
				}
				else {
					sender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
					return true;
				}

			}
			else {
				// Show that they need to enter a vaild argument
				sender.sendMessage(ChatColor.RED + "Unkown argument '" + args[0] + "'.");
				// Show the help
				showHelp(sender);
				return true;
			}
		}
		// Reached for an unknown command name, or when a permitted player has no socialspy entry;
		// Bukkit then shows the usage text.
		return false;
	}


	//****************************************************************************************
	//********************************	*******  **********************************************
	//*********************			* Help System *		   ****************************
	//**********************	 	*****************		 ***************************
	//***********************************************************************************
	public void showHelp(CommandSender sender) {
		// Tracks whether any section was shown, so a sender with none of the permissions still
		// gets a reply.
		boolean shownSomeHelp = false;
		sender.sendMessage(ChatColor.YELLOW + "Private messaging help");

		// If they have permission to access '/msg'
		if(sender.hasPermission("ZMessages.msg")){
			shownSomeHelp = true;
			// Show help
			sender.sendMessage(ChatColor.DARK_AQUA + "/msg [PlayerName] [Message] " + ChatColor.GOLD + "-" + ChatColor.AQUA + " Sends a private message to a player");
			sender.sendMessage(ChatColor.DARK_AQUA + "/msg console [Message] " + ChatColor.GOLD + "-" + ChatColor.AQUA + " Sends a private message to the console");
		}
		// If they have permission to access '/reply'
		if(sender.hasPermission("ZMessages.reply")){
			shownSomeHelp = true;
			// Show help
			sender.sendMessage(ChatColor.DARK_AQUA + "/reply [Message] " + ChatColor.GOLD + "-" + ChatColor.AQUA + " Sends a message to the player you've most recently recieved a private message from");
		}
		// If they have permission to access '/socialspy'
		if(sender.hasPermission("ZMessages.socialspy")){
			shownSomeHelp = true;
			// Show them help
			sender.sendMessage(ChatColor.DARK_AQUA + "/socialspy " + ChatColor.GOLD + "-" + ChatColor.AQUA + " Toggles your socialspy status");
		}
		// If they have permission to access '/zmessages reload'
		if(sender.hasPermission("ZMessages.reload")){
			shownSomeHelp = true;
			// Show help
			sender.sendMessage(ChatColor.DARK_AQUA + "/zmessages reload " + ChatColor.GOLD + "-" + ChatColor.AQUA + " Reloads the config.yml");
		}
		// If the player has absolutely none of the permissions required to access any part of ZMessage
		if(shownSomeHelp == false){
			sender.sendMessage(ChatColor.DARK_AQUA + "No help to show :(");
		}
	}
	//*****************************************************************************************
	//********************************	*******  ***********************************************
	//*********************			* Send PMs *		   ****************************
	//**********************	 	*****************		 ****************************
	//************************************************************************************
	
	
	// Sends PMS as a player
	public boolean sendPM(CommandSender fromPlayer, Player toPlayer, String message){
		Player sender = null;
		// The sender stays null unless the CommandSender is a Player. Every shown call from /msg
		// and /reply passes a player.
		if(fromPlayer instanceof Player) {
			sender = (Player) fromPlayer;

		}
		// The online list is fetched again for each message, because the array stored at enable
		// becomes stale as players join and leave.
		this.players = Bukkit.getServer().getOnlinePlayers();
		for(Player player: players){
			// A spy gets a copy only when their entry exists and is true, so a player who is the
			// sender or recipient and also a spy sees the message twice.
			if(socialSpies.containsKey(player.getName()) && socialSpies.get(player.getName())){
				player.sendMessage(ChatColor.GRAY + sender.getDisplayName() + " -> " + toPlayer.getDisplayName() + ": " + ChatColor.GREEN + message);
			}
		}
		toPlayer.sendMessage(ChatColor.GRAY + sender.getDisplayName() + ": " + ChatColor.GREEN + message);
		sender.sendMessage(ChatColor.GRAY + "To " + toPlayer.getDisplayName() + ": " + ChatColor.GREEN + message);
		
		logger.info(sender.getDisplayName() + " -> " + toPlayer.getDisplayName() + ": " + message);
		// Keyed by the recipient's name, with the sender's name as the value. /reply reads this
		// entry to choose its target, and a newer PM overwrites the older one.
		lastRecieved.put(toPlayer.getName(), sender.getName());
		return false;
	}
	
	// Sends PMS from a player to the console
	public boolean PMtoConsole(CommandSender fromPlayer, String message){
		// Get the sending player
		Player sender = null;
		// Both the /msg and /reply calls that reach here come from player senders, since the
		// console's /msg returns earlier.
		if(fromPlayer instanceof Player) {
			sender = (Player) fromPlayer;

		}
		// Fresh online list, so that spies who joined after enable receive the copy.
		this.players = Bukkit.getServer().getOnlinePlayers();
		for(Player player: players){
			if(socialSpies.containsKey(player.getName()) && socialSpies.get(player.getName())){
				player.sendMessage(ChatColor.GRAY + sender.getDisplayName() + " -> Server: " + ChatColor.GREEN + message);
			}
		}
		sender.sendMessage(ChatColor.GRAY + "To Server: " + ChatColor.GREEN + message);
		logger.info(sender.getDisplayName() + " -> Server: " + message);
		// The "Console" key stores the last player who messaged the server. The console's own
		// /reply reads it back through lastRecieved.get("Console").
		lastRecieved.put("Console", sender.getName());
		return false;
	}
	
	// Sends PMS from the console to a player
	public boolean ConsoleToPlayer(Player toPlayer, String message){
		// Fresh online list again; the console path also notifies spies.
		this.players = Bukkit.getServer().getOnlinePlayers();
		for(Player player: players){
			if(socialSpies.containsKey(player.getName()) && socialSpies.get(player.getName())){
				player.sendMessage(ChatColor.GRAY + "Server" + " -> " + toPlayer.getDisplayName() + ": " + ChatColor.GREEN + message);
			}
		}
		logger.info("Server" + " -> " + toPlayer.getDisplayName() + ": " + message);
		// The recipient sees "Server", while the stored key and value use "Console".
		toPlayer.sendMessage(ChatColor.GRAY + "From" + " Server: " + ChatColor.GREEN + message);
		
		// The value "Console" marks the server as the last sender. /reply checks it
		// case-insensitively and routes the reply to PMtoConsole instead of looking up a player.
		lastRecieved.put(toPlayer.getName(), "Console");
		return false;
	}


}
