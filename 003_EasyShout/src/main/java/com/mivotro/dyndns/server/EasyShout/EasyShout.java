/*
 * Broadcasts a player's /shout message in a configurable format, then keeps that player from
 * shouting again until a cooldown runs out. onCommand joins the arguments, rejects senders still
 * listed in waitList and passes the text to formatMessage, which fills placeholders from
 * PermissionsEx prefix and suffix and turns & codes into colors. Senders without shout.bypass are
 * added to waitList, and managePlayer schedules their removal. The reloadshout command rereads the
 * config.
 */
package com.mivotro.dyndns.server.EasyShout;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class EasyShout extends JavaPlugin {
	
	@Override
	public void onEnable() {
		//set defaults in config
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	@Override
	public void onDisable() {
		saveConfig();
	}
	/**
	 * Names of players still in cooldown; filled in onCommand and emptied by the tasks
	 * managePlayer schedules.
	 */
	Set<String> waitList = new HashSet<String>();
	
	
	public String colorizeText(String string){
		// For example "&aHi" becomes "§aHi"; matches color and format codes case-insensitively.
		string = string.replaceAll("&((?i)[0-9a-fk-or])", "§$1");
		return string;
		
	}

	@SuppressWarnings("deprecation")
	public String formatMessage(String message, Player messager){
		String format = getConfig().getString("shout-format");
		PermissionUser user = PermissionsEx.getUser(messager);
		format = format.replaceAll("<prefix>", user.getPrefix());		
		format = format.replaceAll("<name>", messager.getDisplayName());
		format = format.replaceAll("<suffix>", user.getSuffix());
		// Colorizing runs after the message is inserted, so & codes typed by the player are
		// colored too.
		format = format.replace("<message>",  message);
		format = colorizeText(format);
		return format;
		
		
	}
	public void managePlayer(String playerName){
		
		// On a non-numeric value, 60 is set in memory so the parse below succeeds.
		try{
			Integer.parseInt(getConfig().getString("cooldown"));
		}catch(NumberFormatException e){
			System.out.println("[EasyShout] Invalid cooldown time! Resetting to default (60)");
			getConfig().set("cooldown", 60);
		}
		
		// cooldown is in seconds, the scheduler counts ticks (20 per second)
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
		{
		    public void run()
		    {
		        // Runs on the main thread after the delay, e.g. 60 seconds gives 1200 ticks.
		        waitList.remove(playerName);

		    }
		}, (Integer.parseInt(getConfig().getString("cooldown"))) *20);
		
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("shout")){
			if(args.length > 0){
				String message = args[0];
				// Joins arguments with single spaces, e.g. ["hi","all"] gives "hi all".
				for(int ii = 1; ii != args.length; ii++){
					message += " " + args[ii];
				}
				if(waitList.contains(sender.getName())){
					sender.sendMessage(ChatColor.RED + "You have already sent a message! Please try again later.");
					return true;
				}
				// The format needs a player's prefix, suffix and display name.
				if(!(sender instanceof Player)){
					sender.sendMessage(ChatColor.RED + "You must be a player to shout!");
					return true;
				}
				Bukkit.broadcastMessage(formatMessage(message, (Player) sender));
				if(!sender.hasPermission("shout.bypass")){
					sender.sendMessage(ChatColor.GOLD + "You may not shout another message for the next " + ChatColor.YELLOW + getConfig().getInt("cooldown") + ChatColor.GOLD + " seconds.");
					waitList.add(sender.getName());
					managePlayer(sender.getName());
				}
				
				return true;
			}
			else{
				sender.sendMessage(ChatColor.RED + "You need to write a message!");
				// Returning false makes Bukkit show the command's usage text.
				return false;
			}

			
		}
		else if (cmd.getName().equalsIgnoreCase("reloadshout")){
			this.reloadConfig();
			this.saveConfig();
			sender.sendMessage(ChatColor.GREEN + "Shout configuration reloaded.");
			return true;
		}

	
		return false;

	}
}
