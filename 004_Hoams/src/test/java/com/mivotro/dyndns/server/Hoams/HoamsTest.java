/*
 * Exercises the Hoams /home and /sethome commands and respawn handling on a scripted server. Each
 * test starts Hoams, runs join, teleport, command and respawn lines, then checks player positions,
 * chat replies and the Homes section the plugin writes to its config.yml, which saved reads back
 * with SnakeYAML. Some tests edit that file between starts or before a reload to plant a saved
 * home or to change the Functions switches.
 */
package com.mivotro.dyndns.server.Hoams;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

public class HoamsTest {
	/**
	 * The plugin's own config: saved reads it, and tests overwrite it to plant homes and switches.
	 */
	private static final Path CONFIG = Path.of("plugins/Hoams/config.yml");
	private Console console;

	@Before
	public void start() throws Exception {
		Console.clean();
	}

	/**
	 * Hoams is started before the lines run, so whatever config was written earlier is what it
	 * loads; it returns bob, whom every test joins.
	 */
	private Player startWith(String... lines) throws Exception {
		console = Console.start("Hoams");
		for (String line : lines) {
			console.run(line);
		}
		return Bukkit.getPlayer("bob");
	}

	/**
	 * Parses the whole file, takes the Homes map and returns the entry for that name, whose
	 * toString order World, X, Y, Z, Yaw, Pitch is what the tests compare.
	 */
	private static Object saved(String name) throws Exception {
		return ((Map<?, ?>) new Yaml().<Map<?, ?>>load(Files.readString(CONFIG)).get("Homes")).get(name);
	}

	@Test
	public void setHomeSavesWhereThePlayerStands() throws Exception {
		// amy uses /home set and, never having teleported, has 0, 64, 0 saved; she gets no message
		// checked here.
		Player bob = startWith("join bob hoams.sethome", "join amy hoams.sethome", "tp bob world 10 70 -5", "bob: /sethome", "amy: /home set");
		assertEquals("{World=world, X=10.0, Y=70.0, Z=-5.0, Yaw=0.0, Pitch=0.0}", saved("bob").toString());
		assertEquals("{World=world, X=0.0, Y=64.0, Z=0.0, Yaw=0.0, Pitch=0.0}", saved("amy").toString());
		assertEquals(asList("§2Home set!"), bob.messages);
	}

	@Test
	public void homeTakesThePlayerHomeOrToSpawn() throws Exception {
		Player bob = startWith("join bob hoams.sethome hoams.gohome", "join amy hoams.gohome", "tp bob world 10 70 -5", "bob: /sethome",
				"tp bob world 99 64 99", "tp amy world 99 64 99", "bob: /home", "amy: /home");
		assertEquals("[10.0, 70.0, -5.0] in world 'world'", bob.getLocation().toString());
		assertEquals("§2Welcome Home!", bob.messages.get(1));
		assertEquals("[0.0, 64.0, 0.0] in world 'world'", Bukkit.getPlayer("amy").getLocation().toString());
	}

	@Test
	public void refusalsAndArgumentErrors() throws Exception {
		// bob joins with no permissions, so his first three lines are refused; the bare sethome
		// and home at the end come from the console and are refused because it is not a player.
		Player bob = startWith("join bob", "bob: /sethome", "bob: /home", "bob: /home reload", "bob: /home x", "bob: /home a b", "sethome", "home");
		assertEquals(asList("You are not allowed to set your home!", "§cYou don't have permission to go home!",
				"§cYou don't have permission to reload the config!", "§cUnknown argument §7\"x\"§c.", "/home [set|reload]",
				"§cToo many arguments!", "/home [set|reload]"), bob.messages);
		assertEquals(asList("§cYou must be a player to 'set' your home!", "§cYou must be a player to 'go' home!"),
				Bukkit.getConsoleSender().messages);
	}

	@Test
	public void respawnIsAtHomeAndAnUnloadedHomeIsReplaced() throws Exception {
		Player bob = startWith("join bob hoams.sethome hoams.gohome", "join amy hoams.gohome", "tp bob world 10 70 -5", "bob: /sethome",
				"respawn bob", "tp amy world 7 80 7", "respawn amy");
		assertEquals("[10.0, 70.0, -5.0] in world 'world'", bob.getLocation().toString());
		assertEquals("[0.0, 64.0, 0.0] in world 'world'", Bukkit.getPlayer("amy").getLocation().toString());

		// Plants a home in an unloaded world named gone; on respawn bob stays at 7, 80, 7 and that
		// spot replaces the saved home.
		Files.writeString(CONFIG, "Homes: {bob: {World: gone, X: 1.0, Y: 2.0, Z: 3.0}}");
		bob = startWith("join bob hoams.sethome hoams.gohome", "tp bob world 7 80 7", "respawn bob");
		assertEquals("[7.0, 80.0, 7.0] in world 'world'", bob.getLocation().toString());
		assertEquals("{World=world, X=7.0, Y=80.0, Z=7.0, Yaw=0.0, Pitch=0.0}", saved("bob").toString());
	}

	@Test
	public void reloadAppliesTheFunctionSwitches() throws Exception {
		Player bob = startWith("join bob op", "tp bob world 10 70 -5");
		// Turns home off and sethome on; after the reload /home answers nothing and bob stays put,
		// as loadVariableFunctions binds home to a BlankExecutor, while /sethome still replies.
		Files.writeString(CONFIG, "Functions: {home: false, sethome: true}");
		console.run("bob: /home reload");
		console.run("bob: /home");
		console.run("bob: /sethome");
		assertEquals(asList("§aHoams reloaded!", "§2Home set!"), bob.messages);
		assertEquals("[10.0, 70.0, -5.0] in world 'world'", bob.getLocation().toString());
	}
}
