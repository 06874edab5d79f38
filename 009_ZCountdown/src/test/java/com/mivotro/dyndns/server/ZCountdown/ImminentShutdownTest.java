/*
 * Checks the imminent shutdown countdown: a start line and ten seconds of warnings to every
 * player, after which the server stops. It also covers how this interacts with stopcountdown and
 * with a countdown already running. Each test starts a fresh ZCountdown server with bob joined and
 * moves the scheduler by hand.
 */
package com.mivotro.dyndns.server.ZCountdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/** On its own, as the shutdown it starts leaves ZCountdown's static state behind. */
public class ImminentShutdownTest {
	private Console console;

	@Before
	public void start() throws Exception {
		Console.clean();
		console = Console.start("ZCountdown");
		console.run("join bob");
	}

	/**
	 * The start line, warnings from 10 down to 0 (eleven lines), then the shutdown line: 13 in
	 * all.
	 */
	private static List<String> shutdownLines() {
		List<String> expected = new ArrayList<String>();
		expected.add("§6[Countdown] §ebob started a countdown of 10 seconds.");
		for (int i = 10; i >= 0; i--) {
			expected.add("§6[Countdown] §cImminent shutdown in " + i + "...");
		}
		expected.add("§6[Countdown] §4Shutting down...");
		return expected;
	}

	@Test
	public void imminentShutdownCountsTenSecondsThenStopsTheServer() {
		console.run("bob: /imminentshutdown");
		Player bob = Bukkit.getPlayer("bob");
		// 221 ticks are enough for the whole sequence to be sent and the server to stop.
		Bukkit.getScheduler().tick(221);
		assertEquals(shutdownLines(), bob.messages);
		assertFalse(console.server.isRunning());
	}

	@Test
	public void stoppedShutdownLeavesTheNextCountdownAlone() {
		console.run("bob: /imminentshutdown");
		// After the stop, a 2-second countdown runs to its end within 61 ticks and the server
		// keeps running.
		console.run("stopcountdown");
		console.run("countdown 2 seconds");
		Bukkit.getScheduler().tick(61);
		assertTrue(console.server.isRunning());
		List<String> messages = Bukkit.getPlayer("bob").messages;
		assertEquals("§6[Countdown] §aThe countdown is over!", messages.get(messages.size() - 1));
	}

	@Test
	public void imminentShutdownReplacesARunningCountdown() {
		console.run("countdown 30 seconds");
		Bukkit.getScheduler().tick(41);
		console.run("bob: /imminentshutdown");
		Bukkit.getScheduler().tick(200);
		// After 200 ticks the server is still up; it stops on the next tick.
		assertTrue(console.server.isRunning());
		Bukkit.getScheduler().tick(1);
		List<String> messages = Bukkit.getPlayer("bob").messages;
		// The last 13 messages are exactly the shutdown sequence, so nothing from the replaced
		// 30-second countdown is mixed into them.
		assertEquals(shutdownLines(), messages.subList(messages.size() - 13, messages.size()));
	}
}
