/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginLogger;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The stand-in server: online players by lower-case name, loaded worlds, plug-ins, services and the
 * scheduler. It is no game: nothing moves unless the console says so.
 */
public class Server {
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Logger logger = new PluginLogger("Server");
	private boolean running = true;

	public Server() {
		// Replaces any earlier server; Bukkit refuses a second server.
		Bukkit.server = this;
		createWorld("world");
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public int getMaxPlayers() {
		// Fixed here; Bukkit returns the configured player limit.
		return 20;
	}

	public Player getPlayer(String name) {
		// Exact name, ignoring case; Bukkit also matches a name prefix.
		return players.get(name.toLowerCase());
	}

	public int broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** Loads the world of that name, with a folder of its name in the working directory. */
	public World createWorld(String name) {
		new File(name).mkdirs();
		return worlds.computeIfAbsent(name, World::new);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Logger getLogger() {
		return logger;
	}

	public boolean isRunning() {
		return running;
	}

	/** Disables every plug-in and ends the console loop. */
	public void shutdown() {
		running = false;
		pluginManager.disablePlugins();
	}

	/** Runs a command line (no leading '/') for the sender, as the enabled plug-ins register it. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = pluginManager.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
