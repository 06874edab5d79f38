/*
 * Handles /shout: "reload" reloads and resaves the config for holders of shout.reload, "timeLeft"
 * reports a player's running cooldown, and any other arguments are joined with spaces into a
 * shout. A non-player's shout is prefixed, colourized and broadcast at once with no cooldown,
 * while a player's shout goes through their Shout from the plugin's instanceList, created on first
 * use.
 */
package com.mivotro.dyndns.server.EasyShout;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MyPluginCommandExecutor implements CommandExecutor {
	private EasyShout plugin;
	
	public MyPluginCommandExecutor(EasyShout plugin){
		this.plugin = plugin;
	}
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		Player player = null;
		if(sender instanceof Player){
			player = (Player) sender;
		}
		if(cmd.getName().equalsIgnoreCase("shout")){

            if(args.length == 0){
                sender.sendMessage(ChatColor.RED + "Not enough arguments!");
            	// Returning false makes Bukkit also show the command's usage text.
            	return false;
            }
            if(args[0].equalsIgnoreCase("reload")){
            	if(sender.hasPermission("shout.reload")){
            		plugin.reloadConfig();
            		plugin.saveConfig();
            		sender.sendMessage(ChatColor.GREEN + "Shout config reloaded.");
            	}
            	// Returns true even without the permission, so a sender lacking it gets no reply.
            	return true;
            }else if(args[0].equalsIgnoreCase("timeLeft")){
            	if(player == null){
                    sender.sendMessage(ChatColor.YELLOW + "You cannot use this command!");
            		return true;
            	}
            	Shout playerShout = plugin.getInstance(sender.getName());
            	if(playerShout != null){
            		// Only a running countdown has time left; bypass users and disabled cooldowns
            		// never start one.
            		if(playerShout.isRunning()){
            			
            			playerShout.chatManager.sendTimeRemainingMessage();
            			return true;
            		}
                    sender.sendMessage(ChatColor.RED + "No time left!");
            		return true;
            	}
				// With no Shout yet, the line carries message-prefix when use-prefix is on.
				if(plugin.getConfig().getBoolean("use-prefix")){
	                sender.sendMessage(plugin.getConfig().getString("message-prefix") + ChatColor.RED + "No time left!");
				}else{
	            	sender.sendMessage(ChatColor.RED + "No time left!");
				}
            	return true;
            }
            
            // Only non-player senders take this branch; it bypasses Shout, so no cooldown or
            // placeholders apply.
            if(player == null){
            	
            	String prefix = "";
            	if(plugin.getConfig().getBoolean("use-prefix")){
                	prefix = plugin.getConfig().getString("message-prefix");
                }

                String message = args[0];
                for(int ii = 1; ii != args.length; ii++){
                        message += " " + args[ii];
                }
                // console-name is joined to the text with no separator; with use-prefix off and
                // use-console-name on, args {"hi", "all"} give console-name followed directly by
                // "hi all".
                if(plugin.getConfig().getBoolean("use-console-name")){
                	message = prefix + plugin.getConfig().getString("console-name") + message;
                }else{
                	message = prefix + message;
                }
                // The whole line, console text included, is colour-translated with no permission
                // check.
                message = ChatManager.colorizeText(message);
                Bukkit.broadcastMessage(message);
                return true;
            }

            String message = args[0];
            for(int ii = 1; ii != args.length; ii++){
                    message += " " + args[ii];
            }

            // Shouts are keyed by sender name, so a player reuses the same Shout and its countdown
            // on each command; a new one is stored after its first shout so the next command finds
            // it.
            Shout playerShout = plugin.getInstance(sender.getName());
            if(playerShout != null){
                    playerShout.shout(message);
            }else{
                    playerShout = new Shout(plugin, sender.getName());
                    playerShout.shout(message);
                    EasyShout.instanceList.put(sender.getName(), playerShout);
            }
            return true;
		}
		return false;
	}

}
