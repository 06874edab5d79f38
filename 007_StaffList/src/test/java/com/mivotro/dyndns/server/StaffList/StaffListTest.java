/*
 * Tests a StaffList that works with Vault or PermissionsEx: the listing without hidden or
 * disguised staff, hide for players only, reload behind its permission, and disabling itself when
 * neither plugin is present. run starts the full server on first use and returns just the console
 * lines produced by its own call.
 */
package com.mivotro.dyndns.server.StaffList;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.junit.Before;
import org.junit.Test;

public class StaffListTest {
	private Console console;

	@Before
	public void start() throws Exception {
		Console.clean();
		Files.createDirectories(Path.of("plugins/PermissionsEx"));
		Files.writeString(Path.of("plugins/PermissionsEx/config.yml"), "users: {bob: {groups: [Admin], prefix: '&cAdmin'},"
				+ " dan: {groups: [Admin]}, dee: {groups: [Admin]}, amy: {groups: [Moderator], prefix: '&9Mod'}}");
	}

	private List<String> run(String... lines) throws Exception {
		if (console == null) {
			console = Console.start("PermissionsEx", "Vault", "DisguiseCraft", "StaffList");
		}
		List<String> log = Bukkit.getConsoleSender().messages;
		int from = log.size();
		for (String line : lines) {
			console.run(line);
		}
		return log.subList(from, log.size());
	}

	@Test
	public void listLeavesOutHiddenAndDisguisedStaff() throws Exception {
		// All five joined players are counted, yet dan (stafflist.hidden) and the disguised dee
		// are left out of the names.
		assertEquals(asList("§9There are §b(5/20) §9Players Online.", "§c[Staff Players] §7[§cAdmin]bob§7, §7[§9Mod]amy§7"),
				run("join bob", "join amy", "join dan stafflist.hidden", "join dee", "join cat", "dee: /disguise", "stafflist"));
	}

	@Test
	public void hideFlipsThePlayerOnly() throws Exception {
		// With bob hidden no staff are listed though he is counted; the console's own stafflist
		// hide is refused because it is not a player.
		assertEquals(asList("§9There are §b(1/20) §9Players Online.", "§c[Staff Players] §eNo staff players online.",
				"§cYou must be a player to use this command!"), run("join bob stafflist.togglehide", "bob: /stafflist hide", "stafflist", "stafflist hide"));
		// Hiding a second time brings bob back, giving the second of his two messages.
		run("bob: /stafflist hide");
		assertEquals(asList("§aYou are now hidden in the staff list!", "§aYou are no longer hidden in the staff list!"), Bukkit.getPlayer("bob").messages);
	}

	@Test
	public void reloadNeedsThePermission() throws Exception {
		// cat lacks stafflist.reload and gets only the usage line.
		run("join bob stafflist.reload", "join cat", "bob: /stafflist reload", "cat: /stafflist reload");
		assertEquals(asList("§aConfig.yml has been reloaded."), Bukkit.getPlayer("bob").messages);
		assertEquals(asList("/stafflist [hide|reload]"), Bukkit.getPlayer("cat").messages);
	}

	@Test
	public void disablesItselfWithoutPermissionsExOrVault() throws Exception {
		console = Console.start("StaffList");
		run("stafflist");
		assertEquals(asList("[StaffList] Neither Vault nor PermissionsEx found! Disabling...", "Unknown command. Type \"/help\" for help."),
				Bukkit.getConsoleSender().messages);
	}
}
