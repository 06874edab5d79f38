/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginLogger;

/**
 * Plug-in base that the host PluginManager drives: init reads the parsed plugin.yml for the name
 * and commands, then setEnabled runs onEnable or onDisable, and getConfig loads config.yml on
 * first use.
 */
public abstract class JavaPlugin implements Plugin, CommandExecutor {
	private URL description;
	private String name;
	private File dataFolder;
	private Logger logger;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private FileConfiguration config;
	private boolean enabled;

	/** The host's part: the plugin.yml at that place gives the name and commands; data lives in plugins/<name>/. */
	@SuppressWarnings("unchecked")
	public void init(URL description, Map<String, Object> yml) {
		this.description = description;
		name = (String) yml.get("name");
		dataFolder = new File("plugins", name);
		logger = new PluginLogger(name);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
		declared.forEach((command, properties) -> commands.put(command, new PluginCommand(command,
				properties == null ? "" : String.valueOf(properties.getOrDefault("usage", "")), this)));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/** The host's part: marks the plug-in, then calls onEnable or onDisable when that changes it. */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	/** plugins/<name>/config.yml over the config.yml bundled beside the plugin.yml. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration();
		try {
			config.load(new File(dataFolder, "config.yml"), new URL(description, "config.yml"));
		} catch (IOException e) {
			logger.severe("Could not load config.yml: " + e);
		}
	}

	public void saveConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			dataFolder.mkdirs();
			getConfig().save(file);
		} catch (IOException e) {
			logger.severe("Could not save config to " + file + ": " + e);
		}
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * This stub builds a new PluginLoader on every call, while Bukkit returns the loader that
	 * loaded the plug-in.
	 */
	public PluginLoader getPluginLoader() {
		return new PluginLoader();
	}
}
