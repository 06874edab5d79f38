/*
 * Checks which staff actions StaffMonitor writes to plugins/StaffMonitor/logs/<name>.txt: logins
 * and logouts, game mode changes, commands, inventory changes, drops, pickups, block places and
 * world changes, plus its reload. Only players holding StaffMonitor.Monitor get a log, and each
 * entry begins with their game mode in brackets. Most tests run twice, first with the default
 * config and then with one that turns that record off; the second start does not clean up, so it
 * uses a new player name to avoid the earlier log.
 */
package com.mivotro.dyndns.server.StaffMonitor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.junit.Before;
import org.junit.Test;

public class StaffMonitorTest {
	/**
	 * Players join at 0, 64, 0 in world, so every monitored join logs this line first unless
	 * record_logins is false.
	 */
	private static final String LOGIN = "[survival] bob has logged in at [0, 64, 0] at world 'world'.";
	private Console console;

	@Before
	public void clean() throws Exception {
		Console.clean();
	}

	/** Starts with that config.yml (or the bundled one), then runs the console lines. */
	private void start(String config, String... lines) throws Exception {
		if (config != null) {
			Files.createDirectories(Path.of("plugins/StaffMonitor"));
			Files.writeString(Path.of("plugins/StaffMonitor/config.yml"), config);
		}
		// No cleanup between starts in one test, so files from the first run are still there.
		console = Console.start("StaffMonitor");
		for (String line : lines) {
			console.run(line);
		}
	}

	/** The player's log, each line without its "[dd-MM-yyyy HH:mm:ss] " stamp. */
	private static List<String> log(String name) throws Exception {
		Path file = Path.of("plugins/StaffMonitor/logs/" + name + ".txt");
		// A player who was never logged has no file, which reads as an empty list.
		return Files.exists(file) ? Files.readAllLines(file).stream()
				.map(line -> line.replaceFirst("^\\[\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d\\] ", "")).toList() : List.of();
	}

	@Test
	public void loginsAndLogoutsOfStaffOnly() throws Exception {
		// bob at 10.6, 70, -5.2 is logged at 11, 70, -5, so coordinates are rounded rather than
		// cut off; cat lacks the permission and gets no file.
		start(null, "join bob StaffMonitor.Monitor", "join cat", "tp bob world 10.6 70 -5.2", "quit bob", "quit cat");
		assertEquals(asList(LOGIN, "[survival] bob has logged out at [11, 70, -5] at world 'world'."), log("bob"));
		assertEquals(List.of(), log("cat"));
		start("record_logins: false\nrecord_logouts: false", "join ben StaffMonitor.Monitor", "quit ben");
		assertEquals(List.of(), log("ben"));
	}

	@Test
	public void gameModeChanges() throws Exception {
		start(null, "join bob StaffMonitor.Monitor", "gamemode bob creative", "gamemode bob adventure");
		assertEquals(asList(LOGIN, "[survival] Gamemode changed to creative.", "[creative] Gamemode changed to adventure."), log("bob"));
		start("record_logins: false\nmonitor_game_mode_changes: false", "join ben StaffMonitor.Monitor", "gamemode ben creative");
		assertEquals(List.of(), log("ben"));
	}

	@Test
	public void monitoredCommandsOrAll() throws Exception {
		// By default /list is not logged while /give and even /tp x are; RecordAllCommands: true
		// then logs /list as well.
		start(null, "join bob StaffMonitor.Monitor", "bob: /give bob 46 1", "bob: /list", "bob: /tp x");
		assertEquals(asList(LOGIN, "[survival] Issued command: /give bob 46 1", "[survival] Issued command: /tp x"), log("bob"));
		start("record_logins: false\nRecordAllCommands: true", "join ben StaffMonitor.Monitor", "ben: /list");
		assertEquals(asList("[survival] Issued command: /list"), log("ben"));
		start("record_logins: false\nmonitor_commands: false", "join bea StaffMonitor.Monitor", "bea: /give bea 46 1");
		assertEquals(List.of(), log("bea"));
	}

	@Test
	public void inventoryChangesDropsAndPickups() throws Exception {
		// Items gained between click and close are logged at close, so the 10 TNT comes first and
		// the 3 diamond blocks last, after the drop and pickup logged when they happen; the 5 of
		// id 1 and cat's drop leave nothing in bob's log.
		start(null, "join bob StaffMonitor.Monitor", "join cat", "click bob", "give bob 46 10", "give bob 1 5", "drop cat 46 1", "close bob",
				"click bob", "give bob 57 3", "drop bob 46 2", "pickup bob 7 1", "close bob");
		assertEquals(asList(LOGIN, "[survival] 10 TNT (46) added to inventory.", "[survival] Dropped 2 TNT (46)",
				"[survival] Picked up 1 BEDROCK (7)", "[survival] 3 DIAMOND_BLOCK (57) added to inventory."), log("bob"));
		start("record_logins: false\nmonitor_items: false", "join ben StaffMonitor.Monitor", "click ben", "give ben 46 1", "close ben");
		assertEquals(List.of(), log("ben"));
	}

	@Test
	public void blockPlacesOutsideCreative() throws Exception {
		// Only the TNT placed in survival is logged: not the id 1 block, and nothing in creative;
		// game mode logging is off, so the switch adds no line.
		start("monitor_game_mode_changes: false", "join bob StaffMonitor.Monitor", "place bob 46 1 2 3", "place bob 1 1 2 3",
				"gamemode bob creative", "place bob 46 4 5 6");
		assertEquals(asList(LOGIN, "[survival] TNT placed at [1, 2, 3] in world 'world'"), log("bob"));
		start("record_logins: false\nrecord_block_places: false", "join ben StaffMonitor.Monitor", "place ben 46 1 2 3");
		assertEquals(List.of(), log("ben"));
	}

	@Test
	public void worldChanges() throws Exception {
		start(null, "join bob StaffMonitor.Monitor", "tp bob nether 0 64 0");
		assertEquals(asList(LOGIN, "[survival] Went from world 'world' to world 'nether'"), log("bob"));
		start("record_logins: false\nmonitor_world_changes: false", "join ben StaffMonitor.Monitor", "tp ben nether 0 64 0");
		assertEquals(List.of(), log("ben"));
	}

	@Test
	public void reloadFollowsPermissionChanges() throws Exception {
		// The reload picks up the permissions flipped while both were online, so cat's game mode
		// change is logged and bob's is not; the console's bare and unknown-argument lines each
		// get an error plus the usage.
		start(null, "join bob StaffMonitor.Monitor", "join cat", "permission bob StaffMonitor.Monitor false",
				"permission cat StaffMonitor.Monitor true", "staffmonitor reload", "staffmonitor", "staffmonitor x", "gamemode bob creative",
				"gamemode cat creative");
		assertEquals(asList(LOGIN), log("bob"));
		assertEquals(asList("[survival] Gamemode changed to creative."), log("cat"));
		assertEquals(asList("§aStaffmonitor reloaded.", "§cInvalid number of arguments!", "/staffmonitor reload", "§cUnknown argument 'x'",
				"/staffmonitor reload"), Bukkit.getConsoleSender().messages);
	}
}
