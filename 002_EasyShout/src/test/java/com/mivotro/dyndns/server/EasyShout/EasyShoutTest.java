/*
 * Drives the EasyShout plugin through a scripted server. Each test starts PermissionsEx, Vault and
 * EasyShout, joins players with chosen permissions, runs chat or console lines, and compares the
 * exact messages each player or the console received. The scheduler only moves when tick is
 * called, so the end of a cooldown is checked at exact tick counts. Config files are written to
 * disk before the start or before a reload line, which is how the cooldown, the shout format and
 * the prefix source are varied.
 */
package com.mivotro.dyndns.server.EasyShout;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/** Shouts are kept per player name for the whole JVM, so each test uses names of its own. */
public class EasyShoutTest {
	/**
	 * Replaced in the prefixes test, where each later server starts with fewer plugins.
	 */
	private Console console;

	@Before
	public void start() throws Exception {
		Console.clean();
		// Written before Console.start so the prefixes and suffixes for bob, gus and hal are in
		// place when the plugins enable; the & codes in them show up as § in the broadcast lines.
		write("plugins/PermissionsEx/config.yml", "users: {bob: {prefix: '&c[Admin] ', suffix: ' &7*'}, gus: {prefix: 'G '}, hal: {prefix: 'H '}}");
		console = Console.start("PermissionsEx", "Vault", "EasyShout");
	}

	/**
	 * Creates the parent folders first, since a folder such as plugins/EasyShout may not exist
	 * yet; writeString replaces any existing content.
	 */
	private static void write(String path, String text) throws Exception {
		Files.createDirectories(Path.of(path).getParent());
		Files.writeString(Path.of(path), text);
	}

	/**
	 * As the tests use it, the first word is the player's name and the remaining words are
	 * permissions given on join, so the player is looked up by that first word.
	 */
	private Player join(String line) {
		console.run("join " + line);
		return Bukkit.getPlayer(line.split(" ")[0]);
	}

	@Test
	public void playerShoutIsBroadcastThenWaitsOutTheCooldown() {
		Player bob = join("bob");
		Player amy = join("amy shout.bypass shout.coloredmessages");
		// bob lacks shout.coloredmessages, so his &a stays literal in the broadcast, while amy's
		// &aone further down becomes §aone.
		console.run("bob: /shout hi &aall");
		console.run("bob: /shout again");
		assertEquals(asList("§6[Shout] §c[Admin] bob §7*§f: hi &aall"), amy.messages);
		assertEquals(asList("§6[Shout] §eYou can shout again in 30 seconds.", "§6[Shout] §c[Admin] bob §7*§f: hi &aall",
				"§6[Shout] §cPlease wait 30 more seconds before shouting again."), bob.messages);

		// 600 ticks at 20 a second make the 30-second cooldown: after 570 bob still has only his 3
		// messages, and the last 30 ticks bring the fourth, the ready notice.
		Bukkit.getScheduler().tick(570);
		assertEquals(3, bob.messages.size());
		Bukkit.getScheduler().tick(30);
		assertEquals("§6[Shout] §aYou can shout again!", bob.messages.get(3));
		console.run("bob: /shout back");
		assertEquals("§6[Shout] §c[Admin] bob §7*§f: back", amy.messages.get(1));

		// amy holds shout.bypass, so three shouts in a row all go out and none of them draws a
		// cooldown notice.
		console.run("amy: /shout &aone");
		console.run("amy: /shout two");
		// $ and backslash are special in regex replacement strings, so this line checks that both
		// reach players unchanged.
		console.run("amy: /shout it costs $5 \\o/");
		assertEquals(asList("§6[Shout] amy§f: §aone", "§6[Shout] amy§f: two", "§6[Shout] amy§f: it costs $5 \\o/"),
				amy.messages.subList(2, 5));
	}

	@Test
	public void zeroCooldownEndsAtTheFirstTick() throws Exception {
		Player jo = join("jo");
		// A zero cooldown still sends the start notice, and the ready notice arrives on tick(1),
		// between the two shouts.
		write("plugins/EasyShout/config.yml", "cooldown-seconds: 0");
		console.run("shout reload");
		console.run("jo: /shout one");
		Bukkit.getScheduler().tick(1);
		console.run("jo: /shout two");
		assertEquals(asList("§6[Shout] §eYou can shout again in 0 seconds.", "§6[Shout] jo§f: one", "§6[Shout] §aYou can shout again!",
				"§6[Shout] §eYou can shout again in 0 seconds.", "§6[Shout] jo§f: two"), jo.messages);
	}

	@Test
	public void consoleShoutCarriesPrefixAndConsoleName() {
		Player amy = join("ann");
		console.run("shout &ahello all");
		assertEquals(asList("§6[Shout] §4Console§f: §ahello all"), amy.messages);
	}

	@Test
	public void timeLeftAnswersOnceAndOnlyToPlayers() {
		// carl's messages in order: 0 timeLeft with no cooldown, 1 the cooldown notice, 2 his
		// broadcast, 3 the wait answer, 4 the ready notice after 600 ticks, 5 timeLeft again.
		Player carl = join("carl");
		console.run("carl: /shout timeLeft");
		assertEquals(asList("&6[Shout] §cNo time left!"), carl.messages);
		console.run("carl: /shout hi");
		console.run("carl: /shout timeLeft");
		assertEquals("§6[Shout] §cPlease wait 30 more seconds before shouting again.", carl.messages.get(3));
		Bukkit.getScheduler().tick(600);
		console.run("carl: /shout timeLeft");
		assertEquals("§cNo time left!", carl.messages.get(5));
		// cid has shout.bypass, so his shout brings no cooldown notice and the timeLeft answer is
		// his second message.
		Player cid = join("cid shout.bypass");
		console.run("cid: /shout hi");
		console.run("cid: /shout timeLeft");
		assertEquals("§cNo time left!", cid.messages.get(1));
		// The console is refused; the last console line is the one checked because the console log
		// holds other lines as well.
		console.run("shout timeLeft");
		List<String> log = Bukkit.getConsoleSender().messages;
		assertEquals("§eYou cannot use this command!", log.get(log.size() - 1));
	}

	@Test
	public void reloadNeedsThePermission() throws Exception {
		Player dan = join("dan");
		Player eve = join("eve shout.reload shout.bypass");
		// The new format is on disk before dan's attempt, but only eve's permitted reload applies
		// it: dan still sees before in the default format, and his own refused reload sends him
		// nothing.
		write("plugins/EasyShout/config.yml", "shout-format: '<name> yells <message>'");
		console.run("dan: /shout reload");
		console.run("eve: /shout before");
		console.run("eve: /shout reload");
		console.run("eve: /shout after");
		assertEquals(asList("§6[Shout] eve§f: before", "eve yells after"), dan.messages);
		assertEquals("§aShout config reloaded.", eve.messages.get(1));
	}

	@Test
	public void shoutWithoutWordsGivesTheUsage() {
		Player fay = join("fay");
		console.run("fay: /shout");
		assertEquals(asList("§cNot enough arguments!", "/shout <message> | timeLeft | reload"), fay.messages);
	}

	@Test
	public void prefixesComeFromVaultElsePermissionsExElseNowhere() throws Exception {
		Player gus = join("gus shout.bypass");
		console.run("gus: /shout a");
		// Each Console.start gives a new server, so index 0 of that server's console log is the
		// line EasyShout logs about its prefix source.
		String vault = console.server.getConsoleSender().messages.get(0);
		console = Console.start("PermissionsEx", "EasyShout");
		Player hal = join("hal shout.bypass");
		console.run("hal: /shout b");
		String pex = console.server.getConsoleSender().messages.get(0);
		// With neither Vault nor PermissionsEx, the name is shown with no prefix at all.
		console = Console.start("EasyShout");
		Player ivy = join("ivy shout.bypass");
		console.run("ivy: /shout c");
		assertEquals(asList("[EasyShout] Found and using Vault for player prefixes and suffixes.", "§6[Shout] G gus§f: a",
				"[EasyShout] Found and using PermissionsEx for player prefixes and suffixes.", "§6[Shout] H hal§f: b", "§6[Shout] ivy§f: c"),
				asList(vault, gus.messages.get(0), pex, hal.messages.get(0), ivy.messages.get(0)));
	}
}
