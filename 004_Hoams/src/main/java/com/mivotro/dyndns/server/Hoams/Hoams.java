package com.mivotro.dyndns.server.Hoams;

import org.bukkit.plugin.java.JavaPlugin;

public class Hoams extends JavaPlugin {
	
	public PrimaryExecutor pe;
	
	@Override
	public void onEnable() {
		// Copying the defaults and saving writes any missing keys, such as the "Functions"
		// switches, into config.yml.
		getConfig().options().copyDefaults(true);
		saveConfig();
		pe = new PrimaryExecutor(this);
		// Must follow the creation of pe, which it binds to the commands.
		loadVariableFunctions();
		getServer().getPluginManager().registerEvents(new RespawnListener(this), this);
	}
	
	/**
	 * Binds each command whose switch under "Functions" is on to pe, and each one that is off to a
	 * BlankExecutor, which answers nothing.
	 */
	public void loadVariableFunctions() {
		getCommand("home").setExecutor(getConfig().getBoolean("Functions.home") ? pe : new BlankExecutor());
		getCommand("sethome").setExecutor(getConfig().getBoolean("Functions.sethome") ? pe : new BlankExecutor());
	}
}
