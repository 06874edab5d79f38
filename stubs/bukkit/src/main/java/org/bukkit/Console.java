/* Stand-in host (no Bukkit class): the stand-in server's console, which loads the plug-ins and plays events to them. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Console {
	public final Server server = new Server();
	private final PluginManager plugins = server.getPluginManager();

	/** Loads the plug-ins that the plugin.yml files at those places name, then enables them in that order. */
	Console(List<URL> descriptions, ClassLoader loader) throws IOException, ReflectiveOperationException {
		List<Plugin> loaded = new ArrayList<Plugin>();
		for (URL description : descriptions) {
			loaded.add(plugins.loadPlugin(description, loader));
		}
		for (Plugin plugin : loaded) {
			plugins.enablePlugin(plugin);
		}
	}

	/** java -jar bukkit.jar <plug-in jar> ...: reads console lines from stdin, ticking 20 times a second, until stop. */
	public static void main(String[] args) throws Exception {
		URL[] jars = new URL[args.length];
		List<URL> descriptions = new ArrayList<URL>();
		for (int i = 0; i < args.length; i++) {
			jars[i] = new File(args[i]).toURI().toURL();
			descriptions.add(new URL("jar:" + jars[i] + "!/plugin.yml"));
		}
		Console console = new Console(descriptions, new URLClassLoader(jars, Console.class.getClassLoader()));
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.nanoTime();
		while (console.server.isRunning()) {
			String line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS);
			if (line != null) {
				console.run(line);
			} else {
				console.server.getScheduler().tick(1);
				nextTick += 50_000_000L;
			}
		}
	}

	/** For tests and examples: the named plug-ins, found by their plugin.yml on the classpath. */
	public static Console start(String... names) throws IOException, ReflectiveOperationException {
		ClassLoader loader = Console.class.getClassLoader();
		Map<Object, URL> found = new HashMap<Object, URL>();
		for (URL description : Collections.list(loader.getResources("plugin.yml"))) {
			found.put(PluginManager.describe(description).get("name"), description);
		}
		List<URL> descriptions = new ArrayList<URL>();
		for (String name : names) {
			descriptions.add(found.get(name));
		}
		return new Console(descriptions, loader);
	}

	/** For tests: empties plugins/ in the working directory, so that the next start begins from the bundled configs. */
	public static void clean() throws IOException {
		Path folder = Path.of("plugins");
		if (Files.exists(folder)) {
			try (Stream<Path> paths = Files.walk(folder)) {
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/** One console line, as the table in the README sets out; anything else is run as a console command. */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words[0].endsWith(":") && words.length > 1 && words[1].startsWith("/")) {
				Player player = player(words[0].substring(0, words[0].length() - 1));
				String typed = line.substring(line.indexOf('/'));
				if (!plugins.callEvent(new PlayerCommandPreprocessEvent(player, typed)).isCancelled()) {
					server.dispatchCommand(player, typed.substring(1));
				}
				return;
			}
			switch (words[0]) {
			case "join" -> join(words);
			case "quit" -> {
				plugins.callEvent(new PlayerQuitEvent(player(words[1])));
				server.players.remove(words[1].toLowerCase());
			}
			case "respawn" -> {
				Player player = player(words[1]);
				player.teleport(plugins.callEvent(new PlayerRespawnEvent(player, player.getWorld().getSpawnLocation())).getRespawnLocation());
			}
			case "gamemode" -> {
				GameMode mode = GameMode.valueOf(words[2].toUpperCase());
				if (!plugins.callEvent(new PlayerGameModeChangeEvent(player(words[1]), mode)).isCancelled()) {
					player(words[1]).setGameMode(mode);
				}
			}
			case "tp" -> {
				player(words[1]).teleport(new Location(server.createWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0));
			}
			case "give" -> player(words[1]).getInventory().addItem(stack(words));
			case "click" -> plugins.callEvent(new InventoryClickEvent(player(words[1])));
			case "close" -> plugins.callEvent(new InventoryCloseEvent(player(words[1])));
			case "drop" -> {
				player(words[1]).getInventory().removeItem(stack(words));
				plugins.callEvent(new PlayerDropItemEvent(player(words[1]), new Item(stack(words))));
			}
			case "pickup" -> {
				plugins.callEvent(new PlayerPickupItemEvent(player(words[1]), new Item(stack(words))));
				player(words[1]).getInventory().addItem(stack(words));
			}
			case "place" -> plugins.callEvent(new BlockPlaceEvent(player(words[1]), new Block(Integer.parseInt(words[2]),
					Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5]), player(words[1]).getWorld())));
			case "damage" -> {
				EntityDamageEvent event = plugins.callEvent(words.length > 2 ? new EntityDamageByEntityEvent(player(words[2]), player(words[1]))
						: new EntityDamageEvent(player(words[1])));
				System.out.println("Damage to " + words[1] + (event.isCancelled() ? " was cancelled." : " was taken."));
			}
			case "permission" -> player(words[1]).setPermission(words[2], Boolean.parseBoolean(words[3]));
			case "stop" -> server.shutdown();
			default -> server.dispatchCommand(server.getConsoleSender(), line);
			}
		} catch (RuntimeException e) {
			System.out.println("Cannot run '" + line + "': " + e);
		}
	}

	/** join <player> [op] [node ...]: the player comes online at the spawn of world "world". */
	private void join(String[] words) {
		boolean op = words.length > 2 && words[2].equals("op");
		Player player = new Player(words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length),
				server.getWorld("world").getSpawnLocation());
		server.players.put(words[1].toLowerCase(), player);
		plugins.callEvent(new PlayerJoinEvent(player));
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static ItemStack stack(String[] words) {
		return new ItemStack(Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}
}
