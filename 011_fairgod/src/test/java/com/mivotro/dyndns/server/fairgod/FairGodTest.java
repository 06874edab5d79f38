package com.mivotro.dyndns.server.fairgod;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.Before;
import org.junit.Test;

public class FairGodTest {
	private Console console;

	@Before
	public void clean() throws Exception {
		Console.clean();
	}

	private void start(String... lines) throws Exception {
		console = Console.start("FairGod");
		for (String line : lines) {
			console.run(line);
		}
	}

	/**
	 * With a null attacker this fires a plain damage event, otherwise one caused by the attacker.
	 * It reports true when no listener, such as GodMode, cancelled it.
	 */
	private static boolean hurts(Player victim, Player attacker) {
		EntityDamageEvent event = attacker == null ? new EntityDamageEvent(victim) : new EntityDamageByEntityEvent(attacker, victim);
		return !Bukkit.getServer().getPluginManager().callEvent(event).isCancelled();
	}

	@Test
	public void godCommandTogglesFairAndUnfairMode() throws Exception {
		// Bob holds both nodes, so his first /god enables god mode, the second disables it, and
		// /god x enables it again in unfair mode, giving two messages. /god a b makes the command
		// fail, so PluginCommand sends its usage line. Cat lacks the nodes and is refused twice.
		// The bare god line falls to the console branch of Console.run, so the console gets the
		// player-only message.
		start("join bob fairgod.fair fairgod.unfair", "join cat", "bob: /god", "bob: /god", "bob: /god x", "bob: /god a b", "cat: /god", "cat: /god x", "god");
		assertEquals(asList("§7God mode enabled!", "§7God mode disabled!", "§7God mode enabled!", "§7You are in unfair mode! You may harm other players.",
				"/god [unfair]"), Bukkit.getPlayer("bob").messages);
		assertEquals(asList("§cYou don't have permisison to do that!", "§cYou don't have permisison to do that!"), Bukkit.getPlayer("cat").messages);
		assertEquals(asList("[FairGod] You must be a player to use that command!"), Bukkit.getConsoleSender().messages);
	}

	@Test
	public void overrideTakesGodFromTheCommandLine() throws Exception {
		// This config is written after clean and before start, so FairGod loads it in place of the
		// bundled one.
		Files.createDirectories(Path.of("plugins/FairGod"));
		Files.writeString(Path.of("plugins/FairGod/config.yml"), "override: true");
		start("join bob fairgod.fair fairgod.unfair", "join cat", "bob: /god", "bob: /god", "bob: /god x", "cat: /god");
		assertEquals(asList("§7God mode enabled!", "§7God mode disabled!", "§7God mode enabled!", "§7You are in unfair mode! You may harm other players."),
				Bukkit.getPlayer("bob").messages);
		assertEquals(asList("§cYou don't have permission to do that!"), Bukkit.getPlayer("cat").messages);
	}

	@Test
	public void godsTakeNoDamageAndOnlyUnfairGodsDealIt() throws Exception {
		// Ops hold every node, so fay enables fair god mode and ulf enables unfair god mode with
		// /god x.
		start("join fay op", "join ulf op", "join cat", "fay: /god", "ulf: /god x");
		Player fay = Bukkit.getPlayer("fay");
		Player ulf = Bukkit.getPlayer("ulf");
		Player cat = Bukkit.getPlayer("cat");
		// Fay is a god, so both hits on her are cancelled. Cat is hurt by plain damage and by
		// unfair ulf, but fair fay's hit on cat is cancelled.
		assertEquals(asList(false, false, true, true, false),
				asList(hurts(fay, null), hurts(fay, cat), hurts(cat, null), hurts(cat, ulf), hurts(cat, fay)));
	}
}
