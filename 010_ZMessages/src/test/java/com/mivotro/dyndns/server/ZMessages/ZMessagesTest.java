/*
 * Tests ZMessages private messaging: /msg between players and the console, /reply to the last
 * sender, /socialspy copies, the help and reload subcommands of /zmessages, and permission
 * refusals. Each test starts a fresh server and compares the exact lines each player and the
 * console received; private messages are also logged on the console with a [ZMessages] tag.
 */
package com.mivotro.dyndns.server.ZMessages;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.junit.Before;
import org.junit.Test;

/** Social spies are kept by name for the whole JVM, so each test has spies of its own. */
public class ZMessagesTest {
	private Console console;

	@Before
	public void start() throws Exception {
		Console.clean();
		console = Console.start("ZMessages");
	}

	private void run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
	}

	private static List<String> to(String player) {
		return Bukkit.getPlayer(player).messages;
	}

	@Test
	public void msgReachesRecipientSenderSpiesAndLog() {
		// spy turns spying on before bob writes, so spy gets the copy; the log entry is read at
		// console index 1.
		run("join bob ZMessages.msg", "join amy", "join spy ZMessages.socialspy", "spy: /socialspy", "bob: /msg amy hello there");
		assertEquals(asList("§7bob: §ahello there"), to("amy"));
		assertEquals(asList("§7To amy: §ahello there"), to("bob"));
		assertEquals(asList("§bSocial spy toggled on", "§7bob -> amy: §ahello there"), to("spy"));
		assertEquals("[ZMessages] bob -> amy: hello there", Bukkit.getConsoleSender().messages.get(1));
	}

	@Test
	public void messagesWithTheServer() {
		// console as the target sends to the server; from the console, msg without text gets the
		// usage and an offline name gets an error in the log.
		run("join bob ZMessages.msg", "bob: /msg console hi server", "msg bob hi bob", "msg bob", "msg nobody hi");
		assertEquals(asList("§7To Server: §ahi server", "§7From Server: §ahi bob"), to("bob"));
		// bob has quit, so the console's reply to him, its last sender, fails with bob isn't
		// online.
		run("quit bob", "reply still there?");
		assertEquals(asList("[ZMessages] bob -> Server: hi server", "[ZMessages] Server -> bob: hi bob", "[ZMessages] Not enough arguments!",
				"/msg <player|console> <message>", "[ZMessages] nobody isn't online!", "[ZMessages] bob isn't online!"),
				Bukkit.getConsoleSender().messages);
	}

	@Test
	public void replyGoesToTheLastSender() {
		// amy's reply with no message yet is refused; afterwards her replies follow whoever wrote
		// to her last: bob, then the server, which answers her, and finally bob, by then offline.
		run("join bob ZMessages.msg ZMessages.reply", "join amy ZMessages.reply", "amy: /reply anyone", "bob: /msg amy hi", "amy: /reply hi back",
				"msg amy from server", "amy: /reply to server", "reply to amy", "bob: /msg amy again", "quit bob", "amy: /reply gone");
		assertEquals(asList("§cYou don't have any private messages to reply to!", "§7bob: §ahi", "§7To bob: §ahi back",
				"§7From Server: §afrom server", "§7To Server: §ato server", "§7From Server: §ato amy", "§7bob: §aagain", "§cbob is not online!"),
				to("amy"));
	}

	@Test
	public void socialSpyTogglesAndGoesOnLogout() {
		run("join sid ZMessages.socialspy", "join bob ZMessages.msg", "join amy", "sid: /socialspy", "bob: /msg amy one", "sid: /socialspy",
				"bob: /msg amy two", "socialspy");
		assertEquals(asList("§bSocial spy toggled on", "§7bob -> amy: §aone", "§bSocial spy toggled off"), to("sid"));
		assertEquals("[ZMessages] All pirvate messages are sent to the console already!", Bukkit.getConsoleSender().messages.get(4));
		// Spying turned back on is cleared when sid quits, so after he rejoins he gets no copy of
		// three.
		run("sid: /socialspy", "quit sid", "join sid ZMessages.socialspy", "bob: /msg amy three");
		assertEquals(List.of(), to("sid"));
	}

	@Test
	public void helpAndReload() throws Exception {
		// hal holds help and msg, so he sees both msg lines, while nel with help alone gets No
		// help to show; an unknown argument gets an error followed by the help again.
		run("join hal ZMessages.help ZMessages.msg", "join nel ZMessages.help", "hal: /zmessages", "nel: /zmessages help", "hal: /zmessages what");
		List<String> help = asList("§ePrivate messaging help", "§3/msg [PlayerName] [Message] §6-§b Sends a private message to a player",
				"§3/msg console [Message] §6-§b Sends a private message to the console");
		assertEquals(help, to("hal").subList(0, 3));
		assertEquals(asList("§cUnkown argument 'what'."), to("hal").subList(3, 4));
		assertEquals(help, to("hal").subList(4, 7));
		assertEquals(asList("§ePrivate messaging help", "§3No help to show :("), to("nel"));

		Files.writeString(Path.of("plugins/ZMessages/config.yml"), "Remove_social_spy_on_logout: false");
		// With Remove_social_spy_on_logout false and reloaded, sal's spying survives quitting and
		// rejoining.
		run("join sal ZMessages.socialspy", "sal: /socialspy", "zmessages reload", "quit sal", "join sal ZMessages.socialspy", "hal: /msg nel hi");
		assertEquals(asList("§7hal -> nel: §ahi"), to("sal"));
	}

	@Test
	public void refusals() {
		// bob, with no permissions, gets the same refusal for all five commands; amy, who may msg,
		// gets the usage for a missing message and an error for an offline name.
		run("join bob", "join amy ZMessages.msg", "bob: /msg amy hi", "bob: /reply hi", "bob: /socialspy", "bob: /zmessages", "bob: /zmessages reload",
				"amy: /msg bob", "amy: /msg ghost hi");
		String refused = "§cYou don't have permission to do that!";
		assertEquals(asList(refused, refused, refused, refused, refused), to("bob"));
		assertEquals(asList("§cNot enough arguments!", "/msg <player|console> <message>", "§cghost isn't online!"), to("amy"));
	}
}
