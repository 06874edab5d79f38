package com.mivotro.dyndns.server.EasyShout;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class EasyShoutTest {
	private Console console;
	private Player bob;

	@Before
	public void start() throws Exception {
		Console.clean();
		// Only bob has a prefix and suffix; other players show by name alone.
		write("plugins/PermissionsEx/config.yml", "users: {bob: {prefix: '&c[Admin] ', suffix: ' &7*'}}");
	}

	private static void write(String path, String text) throws Exception {
		Files.createDirectories(Path.of(path).getParent());
		Files.writeString(Path.of(path), text);
	}

	private void startWith(String... lines) throws Exception {
		console = Console.start("PermissionsEx", "EasyShout");
		for (String line : lines) {
			console.run(line);
		}
		// Looked up after the lines run, since bob joins in them.
		bob = Bukkit.getPlayer("bob");
	}

	/** bob is refused until 1200 ticks have passed, then shouts again. */
	private void assertSixtySecondCooldown() {
		// Only messages after this point are checked, so callers may have sent any number before.
		int seen = bob.messages.size();
		Bukkit.getScheduler().tick(1199);
		console.run("bob: /shout still");
		Bukkit.getScheduler().tick(1);
		console.run("bob: /shout now");
		assertEquals(asList("§cYou have already sent a message! Please try again later.", "§6[Shout] §c[Admin] bob §7*§f: now"),
				bob.messages.subList(seen, seen + 2));
	}

	@Test
	public void shoutIsBroadcastThenWaitsOutTheCooldown() throws Exception {
		// Here bob's "&a" becomes "§a" without any permission for it.
		startWith("join bob", "join amy shout.bypass", "bob: /shout hi &aall", "bob: /shout again", "amy: /shout one", "amy: /shout two");
		// The cooldown notice follows the broadcast rather than preceding it.
		assertEquals(asList("§6[Shout] §c[Admin] bob §7*§f: hi §aall", "§6You may not shout another message for the next §e60§6 seconds.",
				"§cYou have already sent a message! Please try again later.", "§6[Shout] amy§f: one", "§6[Shout] amy§f: two"), bob.messages);
		assertSixtySecondCooldown();
	}

	@Test
	public void cooldownThatIsNoNumberBecomesSixty() throws Exception {
		// "soon" is no number, so the cooldown falls back to sixty seconds.
		write("plugins/EasyShout/config.yml", "cooldown: soon");
		startWith("join bob", "bob: /shout hi");
		assertSixtySecondCooldown();
	}

	@Test
	public void reloadShoutReadsTheFileAgain() throws Exception {
		startWith("join bob shout.bypass");
		write("plugins/EasyShout/config.yml", "shout-format: '<name> yells <message>'");
		console.run("bob: /shout before");
		console.run("bob: /reloadshout");
		console.run("bob: /shout after");
		// With only shout.bypass, bob's reload goes through and the new format applies to "after".
		assertEquals(asList("§6[Shout] §c[Admin] bob §7*§f: before", "§aShout configuration reloaded.", "bob yells after"), bob.messages);
	}

	@Test
	public void shoutWithoutWordsOrFromTheConsoleIsRefused() throws Exception {
		// "shout hi" has no "name:" part, so it comes from the console.
		startWith("join bob", "bob: /shout", "shout hi");
		assertEquals(asList("§cYou need to write a message!", "/shout <message>"), bob.messages);
		assertEquals(asList("§cYou must be a player to shout!"), Bukkit.getConsoleSender().messages);
	}
}
