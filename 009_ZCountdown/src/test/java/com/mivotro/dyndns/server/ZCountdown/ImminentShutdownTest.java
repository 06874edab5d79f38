package com.mivotro.dyndns.server.ZCountdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.entity.Player;
import org.junit.Test;

/** On its own, as the shutdown it starts leaves ZCountdown's static state behind. */
public class ImminentShutdownTest {
	@Test
	public void imminentShutdownCountsTenSecondsThenStopsTheServer() throws Exception {
		Console.clean();
		Console console = Console.start("ZCountdown");
		console.run("join bob");
		console.run("bob: /imminentshutdown");
		Player bob = Bukkit.getPlayer("bob");
		Bukkit.getScheduler().tick(221);
		List<String> expected = new ArrayList<String>();
		expected.add("§6[Countdown] §ebob started a countdown of 10 seconds.");
		for (int i = 10; i >= 0; i--) {
			expected.add("§6[Countdown] §cImminent shutdown in " + i + "...");
		}
		expected.add("§6[Countdown] §4Shutting down...");
		assertEquals(expected, bob.messages);
		assertFalse(console.server.isRunning());
	}
}
