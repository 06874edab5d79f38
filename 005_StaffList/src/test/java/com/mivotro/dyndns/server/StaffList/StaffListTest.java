/*
 * Checks the StaffList count line and staff listing, and its hide, toggle, status and reload
 * subcommands, on a server with PermissionsEx, Vault and DisguiseCraft. The PermissionsEx config
 * puts bob, opal and dan in Admin, dee in lowercase admin and amy in Moderator, with prefixes only
 * for bob and amy. run starts the server on first use and returns only the console lines its own
 * call produced, so a test can call it several times and check each batch on its own.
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
		// Written in @Before so it is on disk before any server starts, including the one the
		// disable test starts itself.
		write("plugins/PermissionsEx/config.yml", "users: {bob: {groups: [Admin], prefix: '&cAdmin'}, opal: {groups: [Admin]},"
				+ " dan: {groups: [Admin]}, dee: {groups: [admin]}, amy: {groups: [Moderator], prefix: '&9Mod'}}");
	}

	private static void write(String path, String text) throws Exception {
		Files.createDirectories(Path.of(path).getParent());
		Files.writeString(Path.of(path), text);
	}

	/**
	 * Starts the server only if the test has not already set console, which lets the disable test
	 * start StaffList alone and still use run.
	 */
	private List<String> run(String... lines) throws Exception {
		if (console == null) {
			console = Console.start("PermissionsEx", "Vault", "DisguiseCraft", "StaffList");
		}
		// from marks where this call's output begins; the returned subList is a view of the live
		// log, so each test compares it before the next run appends more lines.
		List<String> log = Bukkit.getConsoleSender().messages;
		int from = log.size();
		for (String line : lines) {
			console.run(line);
		}
		return log.subList(from, log.size());
	}

	private static List<String> to(String player) {
		return Bukkit.getPlayer(player).messages;
	}

	@Test
	public void listShowsStaffWithPrefixesAndCount() throws Exception {
		// Three players online, two of them staff; cat has no group, and each prefix is shown as
		// §7[prefix§7] before the name.
		assertEquals(asList("§9There are §b(3/20) §9Players Online.", "§c[Staff Players] §7§7[§cAdmin§7]bob, §7[§9Mod§7]amy"),
				run("join bob", "join amy", "join cat", "stafflist"));
	}

	@Test
	public void listLeavesOutHiddenOpsAndDisguisedStaff() throws Exception {
		write("plugins/StaffList/config.yml", "hideOps: true");
		// Of six joined, hideOps leaves out opal, dan has stafflist.hidden, bob hides himself and
		// dee is disguised, so only amy is listed and the count is 2 (amy and cat); once amy hides
		// as well it drops to 1.
		assertEquals(asList("§9There are §b(2/20) §9Players Online.", "§c[Staff Players] §7§7[§9Mod§7]amy"),
				run("join bob stafflist.togglehide", "join opal op", "join dan stafflist.hidden", "join dee", "join amy stafflist.togglehide",
						"join cat", "bob: /stafflist hide", "dee: /disguise", "stafflist"));
		assertEquals(asList("§9There are §b(1/20) §9Players Online.", "§c[Staff Players] §7§eNo staff players online."),
				run("amy: /stafflist hide", "stafflist"));
	}

	@Test
	public void hideAndToggleFlipTheSender() throws Exception {
		// Hide then toggle flips bob twice, with one message for each flip.
		run("join bob stafflist.togglehide", "bob: /stafflist hide", "bob: /stafflist toggle");
		assertEquals(asList("§7You are now hidden from the staff list.", "§7You are no longer hidden from the staff list."), to("bob"));
	}

	@Test
	public void statusTellsWhetherTheSenderIsShown() throws Exception {
		// cat has no staff group, so status reports him hidden even though he never hid.
		run("join bob stafflist.status", "join cat stafflist.status", "bob: /stafflist status", "cat: /stafflist status");
		assertEquals(asList("§7You are NOT hidden from the staff list."), to("bob"));
		assertEquals(asList("§7You ARE hidden from the staff list."), to("cat"));
	}

	@Test
	public void reloadReadsGroupsAgainAndOtherArgumentsAreRefused() throws Exception {
		run("join bob stafflist.status", "join amy", "join cat");
		// groups: [Moderator] limits staff to amy once reloaded, while the count still shows all 3
		// players.
		write("plugins/StaffList/config.yml", "groups: [Moderator]");
		assertEquals(asList("§aStaffList Config.yml reloaded.", "§9There are §b(3/20) §9Players Online.", "§c[Staff Players] §7§7[§9Mod§7]amy"),
				run("stafflist reload", "stafflist"));
		run("bob: /stafflist wat", "bob: /stafflist reload", "cat: /stafflist reload", "cat: /stafflist a b");
		// bob holds only stafflist.status, so wat is named as unknown and reload is refused.
		assertEquals(asList("§cUnknown argument '§7wat§c'.", "§cYou don't have permission to do that!"), to("bob"));
		assertEquals(asList("§cToo many arguments!", "/stafflist [hide|toggle|status|reload]", "/stafflist [hide|toggle|status|reload]"), to("cat"));
	}

	@Test
	public void disablesItselfWithoutAChatProvider() throws Exception {
		// Starts StaffList alone before run, so run skips its own start; the plugin disables
		// itself and stafflist becomes an unknown command. The second start adds Vault but no chat
		// provider.
		console = Console.start("StaffList");
		run("stafflist");
		assertEquals(asList("[StaffList] §cVault not found! Disabling...", "Unknown command. Type \"/help\" for help."),
				Bukkit.getConsoleSender().messages);
		console = Console.start("Vault", "StaffList");
		run("stafflist");
		assertEquals(asList("[StaffList] §cYou have vault, but theres no chat system to hook into! Disabling...",
				"Unknown command. Type \"/help\" for help."), Bukkit.getConsoleSender().messages);
	}
}
