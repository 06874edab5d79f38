package com.mivotro.dyndns.server.warpsuite.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.junit.Test;

public class WorldLoaderTest {
	@Test
	public void loadsAWorldWhoseFolderExistsAndNoOther() throws Exception {
		Console.start("Multiverse-Core");
		// Only a world whose folder exists loads, so the folder comes first; "nowhere" has none
		// and fails.
		Files.createDirectories(Path.of("nether"));
		assertTrue(WorldLoader.Load("nether"));
		assertNotNull(Bukkit.getWorld("nether"));
		assertFalse(WorldLoader.Load("nowhere"));
		assertEquals(asList("[Server] Loaded world 'nether'", "[Server] Failed to load world 'nowhere'"), Bukkit.getConsoleSender().messages);
	}
}
