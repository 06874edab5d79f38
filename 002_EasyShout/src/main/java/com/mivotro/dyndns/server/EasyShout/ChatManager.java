/*
 * Builds and sends a player's shout text: broadCast takes the configured shout-format,
 * formatMessage fills its placeholders from the owning Shout and translates & colour codes, and
 * the result goes to every player. The three timer messages use the same filling but go only to
 * the shouter, each gated by its own enabled flag in the config.
 */
package com.mivotro.dyndns.server.EasyShout;

import org.bukkit.Bukkit;

public class ChatManager {

	Shout shout;
	private EasyShout plugin;
	public ChatManager(Shout shout, EasyShout plugin){
		this.shout = shout;
		this.plugin = plugin;
	}
	
	public void broadCast(String message){
		// The argument is replaced by the shout-format template; the shout text itself enters
		// later through the <message> placeholder, read back from the Shout.
		message = getShoutFormat();
		message = formatMessage(message);
		Bukkit.broadcastMessage(message);
	}
	
	
	public void sendTimerStartMessage(){
		if(plugin.getConfig().getBoolean("timer-start-message-enabled")){
			shout.getShouterPlayerInstance().sendMessage(formatMessage(plugin.getConfig().getString("timer-start-message")));
		}
	}
	public void sendTimeRemainingMessage(){
		if(plugin.getConfig().getBoolean("time-remaining-message-enabled")){
			shout.getShouterPlayerInstance().sendMessage(formatMessage(plugin.getConfig().getString("time-remaining-message")));
		}
	}
	public void sendTimerEndMessage(){
		// The shouter may have logged out while the cooldown ran.
		if(plugin.getConfig().getBoolean("timer-end-message-enabled") && shout.getShouterPlayerInstance() != null){
			shout.getShouterPlayerInstance().sendMessage(formatMessage(plugin.getConfig().getString("timer-end-message")));
		}
	}
	
	private String getPrefix(){
		if(plugin.getConfig().getBoolean("use-prefix")){
			return plugin.getConfig().getString("message-prefix");
		}
		return "";
	}
	
	public static String colorizeText(String message){
		// Every & becomes the section sign Bukkit uses for colour codes, so "&cHi" turns into
		// "§cHi" and shows red.
		message = message.replaceAll("&", "§");
		return message;
	}
	
	private String colorizeMessage(String message){
		if(shout.getShouterPlayerInstance().hasPermission("shout.coloredmessages")){
			return ChatManager.colorizeText(message);
		}else{
			return message;
		}
	}
	
	private String getShoutFormat(){
		return plugin.getConfig().getString("shout-format");
	}
	public String formatMessage(String message){
		message = message.replaceAll("<prefix>", shout.getPrefix());
		message = message.replaceAll("<name>", shout.getShouterName());
		message = message.replaceAll("<suffix>", shout.getSuffix());
		message = message.replaceAll("<shoutprefix>", getPrefix());
		message = message.replaceAll("<timeLeft>", String.valueOf(shout.getTimeLeft()));
		// Codes in the template are translated here, before <message> is inserted, so a player's
		// own & codes are only translated when colorizeMessage finds the shout.coloredmessages
		// permission.
		message = ChatManager.colorizeText(message);
		message = message.replace("<message>", colorizeMessage(shout.getMessage()));
		return message;
	}
}
