/*
 * Plugin entry point: on enable it writes default config values to disk, routes the shout command
 * to the executor and picks where rank prefixes and suffixes come from. The static instanceList
 * keeps one Shout per player name so a cooldown survives between commands, and getInstance returns
 * that entry or null.
 */
package com.mivotro.dyndns.server.EasyShout;

import java.util.HashMap;
import java.util.logging.Logger;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyShout extends JavaPlugin {
	private MyPluginCommandExecutor myExecutor;
	
	public enum PreSuf {
	    PEX, VAULT, NONE
	}
	
	
	public Chat chat = null;
	public static Logger logger;
	
	public static HashMap<String, Shout> instanceList = new HashMap<String, Shout>();

	public PreSuf ps;
	
	public void onEnable(){
		logger = getLogger();
		myExecutor = new MyPluginCommandExecutor(this);

		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		this.getCommand("shout").setExecutor(myExecutor);

		// Vault is checked first, so when both Vault and PermissionsEx are installed, prefixes
		// come through Vault's Chat service.
		if(getServer().getPluginManager().getPlugin("Vault") != null){
			logger.info("Found and using Vault for player prefixes and suffixes.");
			setupChat();
			ps = PreSuf.VAULT;
		}else if(getServer().getPluginManager().getPlugin("PermissionsEx") != null){
			logger.info("Found and using PermissionsEx for player prefixes and suffixes.");
			ps = PreSuf.PEX;
		}else{
			logger.info("Couldn't find PermissionsEx or Vault so prefixes and suffixes are disabled.");
			ps = PreSuf.NONE;
		}

	}
	
	public void onDisable(){
		this.reloadConfig();
		this.saveConfig();
		chat = null;
		myExecutor = null;
		logger = null;
		ps = null;
		instanceList = null;
	}
	
	private boolean setupChat()
    {
        // Fills the chat field from Vault's registered Chat provider; Shout reads it for prefix
        // and suffix lookups in VAULT mode.
        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
        chat = rsp.getProvider();
        if(chat != null){
        	return true;
        }
        return false;
    }

	public Shout getInstance(String playerName){
		if(instanceList.containsKey(playerName)){
			return instanceList.get(playerName);
		}
		else{
			return null;
		}
	}

	
}
