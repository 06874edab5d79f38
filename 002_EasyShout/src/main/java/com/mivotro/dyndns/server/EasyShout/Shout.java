/*
 * Tracks one player's shout cooldown and sends their shouts. shout broadcasts and starts a
 * countdown when none is running, otherwise only tells the player the time left. The countdown is
 * a repeating scheduler task whose id in pid doubles as the running flag, and calculate decrements
 * timeLeft each second until it stops the task and sends the end message. It also supplies the
 * rank prefix and suffix, from PermissionsEx or Vault, that ChatManager puts into messages.
 */
package com.mivotro.dyndns.server.EasyShout;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Shout {
	
	private EasyShout plugin;
	ChatManager chatManager;
	private final String shouterName;
	private int timeLeft = -1;
	/**
	 * Scheduler task id, or -1 when no countdown is running; isRunning depends only on this.
	 */
	private int pid = -1;
	private String message = null;
	
	public Shout(EasyShout plugin, String shouterName){
		this.plugin = plugin;
		this.shouterName = shouterName;
		chatManager = new ChatManager(this, plugin);
	}
	
	public String getShouterName() {
		return shouterName;
	}
	
	private void calculate(){
		// Called once per second by the repeating task; with cooldown-seconds 30 the end message
		// fires on the 30th tick, and with 0 or less on the first.
		timeLeft--;
		if(timeLeft <= 0){
			stopCountdown();
			chatManager.sendTimerEndMessage();
		}
	}
	
	public void shout(String message){
		// Stored before either branch, since ChatManager reads the text back through getMessage
		// when filling <message>.
		this.message = message;
		if(isRunning()){
			chatManager.sendTimeRemainingMessage();
		}else{
			startCountdown();
			chatManager.broadCast(this.message);
												//SHOUTS GO HERE
		}
	}
	
	public int getTimeLeft(){
		return timeLeft;
	}
	
	public void startCountdown(){
		// Set before the checks, so the broadcast that follows shows the configured seconds in
		// <timeLeft> even when no task starts; a player with shout.bypass gets no task, stays not
		// running, and every shout is broadcast at once.
		timeLeft = plugin.getConfig().getInt("cooldown-seconds");
		if(plugin.getConfig().getBoolean("cooldown-enabled")){
			if(!getShouterPlayerInstance().hasPermission("shout.bypass")){
				chatManager.sendTimerStartMessage();
				// No initial delay, then a run every 20 ticks, which is one second at the normal
				// server rate.
				pid = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
					@Override
					public void run() {
		            calculate();
					
					}
				}, 0L, 20L);
			}
		}else{
			stopCountdown();
		}
	}
	public void stopCountdown(){
		Bukkit.getScheduler().cancelTask(pid);
		pid = -1;
	}
	
	public boolean isRunning(){
		if(pid != -1){
			return true;
		}
		return false;
	}
	
	public void sendMessageToShouter(String message){
		Player player = getShouterPlayerInstance();
		if(player != null){
			player.sendMessage(message);
		}
	}
	
	public Player getShouterPlayerInstance(){
		return Bukkit.getPlayer(shouterName);
	}
	
	public String getMessage(){
		return message;
	}
	
	public String getPrefix(){
		String prefix = "";
		switch (plugin.ps) {
		case PEX:
			Player player = getShouterPlayerInstance();
			if(player != null){
				PermissionUser user = PermissionsEx.getUser(player);
				return user.getPrefix();
			}
			// falls through to the Vault lookup
		case VAULT:
			prefix = plugin.chat.getPlayerPrefix(getShouterPlayerInstance());
			break;
		case NONE:
			return prefix;
		}
		return prefix;
	}
	
	public String getSuffix(){
		String suffix = "";
		switch (plugin.ps) {
		case PEX:
			Player player = getShouterPlayerInstance();
			if(player != null){
				PermissionUser user = PermissionsEx.getUser(player);
				return user.getSuffix();
			}
			// falls through to the Vault lookup
		case VAULT:
			suffix = plugin.chat.getPlayerSuffix(getShouterPlayerInstance());
			break;
		case NONE:
			return suffix;
		}
		return suffix;
	}
}
