/*
 * Runs StaffList with PermissionsEx alone, lists staff twice in a row and checks both listings
 * match exactly. Prefixes come through with their raw & codes, cal appears bare as he has no
 * prefix, dan is left out by stafflist.hidden, and the count still includes all five joined
 * players.
 */
package com.mivotro.dyndns.server.StaffList;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.junit.Test;

public class StaffListTest {
	@Test
	public void listShowsStaffWithPrefixesTheSameEachTime() throws Exception {
		Console.clean();
		Files.createDirectories(Path.of("plugins/PermissionsEx"));
		Files.writeString(Path.of("plugins/PermissionsEx/config.yml"), "users: {bob: {groups: [Admin], prefix: '&cAdmin'},"
				+ " dan: {groups: [Admin]}, amy: {groups: [Moderator], prefix: '&9Mod'}, cal: {groups: [Moderator]}}");
		Console console = Console.start("PermissionsEx", "StaffList");
		for (String line : asList("join bob", "join amy", "join cal", "join dan stafflist.hidden", "join cat", "stafflist", "stafflist")) {
			console.run(line);
		}
		String count = "§9There are §b(5/20) §9Players Online.";
		String list = "§c[Staff Players] §7[&cAdmin]bob§7, §7[&9Mod]amy§7, §7cal§7";
		assertEquals(asList(count, list, count, list), Bukkit.getConsoleSender().messages);
	}
}
