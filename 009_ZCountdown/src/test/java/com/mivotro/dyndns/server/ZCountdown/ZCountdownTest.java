/*
 * Drives the ZCountdown commands countdown, stopcountdown, timeleft and reloadcountdown on a fresh
 * server with bob joined, comparing the exact broadcast lines bob receives. Countdowns advance
 * only through scheduler ticks, and each test that starts one lets it finish or stops it.
 */
package com.mivotro.dyndns.server.ZCountdown;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/** The countdown is static, so each test leaves it stopped. */
public class ZCountdownTest {
	private Console console;
	private Player bob;

	@Before
	public void start() throws Exception {
		Console.clean();
		console = Console.start("ZCountdown");
		console.run("join bob");
		bob = Bukkit.getPlayer("bob");
	}

	private void run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
	}

	/**
	 * The eleven closing lines from 10 down to 0, each just the number, which both full-run tests
	 * expect.
	 */
	private static List<String> finalTen() {
		List<String> lines = new ArrayList<String>();
		for (int i = 10; i >= 0; i--) {
			lines.add("§6[Countdown] §c" + i + "...");
		}
		return lines;
	}

	@Test
	public void countdownCountsTheLastTenSecondsThenCompletes() {
		// 12 seconds gives the start line and then only the final ten, nothing for seconds 12 and
		// 11; 241 ticks run past the end.
		run("bob: /countdown 12 seconds");
		Bukkit.getScheduler().tick(241);
		List<String> expected = new ArrayList<String>(asList("§6[Countdown] §ebob started a countdown of 12 seconds."));
		expected.addAll(finalTen());
		expected.add("§6[Countdown] §aThe countdown is over!");
		assertEquals(expected, bob.messages);
	}

	@Test
	public void countdownArgumentErrors() {
		String usage = "/countdown <length> <second(s)|minute(s)|hour(s)|day(s)> [every <length> <unit>]";
		// Each bad line gets its error and the usage: x is not a number, parsecs is no unit, one
		// argument is too few, three is a wrong count, six is too many, and x after every is not a
		// number. The second valid start is refused while one runs, and stopcountdown ends it.
		run("bob: /countdown x seconds", "bob: /countdown 5 parsecs", "bob: /countdown 5", "bob: /countdown 5 seconds every",
				"bob: /countdown 1 2 3 4 5 6", "bob: /countdown 5 seconds every x seconds", "bob: /countdown 5 seconds",
				"bob: /countdown 5 seconds", "bob: /stopcountdown");
		assertEquals(asList("§4You need to input a valid number for the timer length!", usage, "§4You need to input a valid time unit!", usage,
				"§4Not enough arguments!", usage, "§4Incorrect amount of arguments!", usage, "§4Too many arguments!", usage,
				"§4You need to input a valid number for the timer length!", usage,
				"§6[Countdown] §ebob started a countdown of 5 seconds.", "§4There is already a countdown in progress!",
				"§6[Countdown] §cbob stopped the countdown."), bob.messages);
	}

	@Test
	public void remindersComeEveryPeriodButNotAtTheStart() {
		// A 60-second countdown with 20-second reminders sends the 40 and 20 marks but none at the
		// start; 1201 ticks pass its end.
		run("countdown 1 minute every 20 seconds");
		Bukkit.getScheduler().tick(1201);
		List<String> expected = new ArrayList<String>(asList("§6[Countdown] §eConsole started a countdown of 1 minute.",
				"§6[Countdown] §e40 seconds left!", "§6[Countdown] §e20 seconds left!"));
		expected.addAll(finalTen());
		expected.add("§6[Countdown] §aThe countdown is over!");
		assertEquals(expected, bob.messages);
	}

	@Test
	public void timeLeftWhileRunningOrNot() {
		run("bob: /timeleft", "countdown 30 seconds");
		// 41 ticks after a 30-second start, timeleft reports 27 seconds; index 1 of bob's messages
		// is the start broadcast, so 0 and 2 are compared.
		Bukkit.getScheduler().tick(41);
		run("bob: /timeleft", "stopcountdown");
		assertEquals(asList("§6[Countdown] §cThe countdown isn't running!", "§6[Countdown] §e27 seconds left."), asList(bob.messages.get(0), bob.messages.get(2)));
	}

	@Test
	public void stopCountdownTellsEveryoneWhoStoppedIt() {
		// bob's first stop, with nothing running, gets a message without the [Countdown] tag; the
		// 300 ticks show that nothing follows the stop.
		run("bob: /stopcountdown", "countdown 5 seconds", "bob: /stopcountdown");
		Bukkit.getScheduler().tick(300);
		assertEquals(asList("§cThe countdown isn't running!", "§6[Countdown] §eConsole started a countdown of 5 seconds.",
				"§6[Countdown] §cbob stopped the countdown."), bob.messages);
	}

	@Test
	public void reloadAppliesEditedTemplatesWithThePermission() throws Exception {
		// The edited start template takes effect only after amy, who holds countdown.reload,
		// reloads; bob is refused and gets the usage.
		Files.writeString(Path.of("plugins/ZCountdown/config.yml"), "startcountdown: 'Go <starter>!'");
		run("join amy countdown.reload", "bob: /reloadcountdown", "amy: /reloadcountdown", "countdown 5 seconds", "stopcountdown");
		assertEquals(asList("§cYou don't have permission to do that!", "/reloadcountdown", "§6[Countdown] Go Console!",
				"§6[Countdown] §cConsole stopped the countdown."), bob.messages);
		assertEquals("§aCountdown configuration reloaded.", Bukkit.getPlayer("amy").messages.get(0));
	}
}
