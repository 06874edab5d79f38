/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** The console: op, every node, named CONSOLE; what it is sent is printed and kept in messages. */
public class ConsoleCommandSender implements CommandSender {
	public final List<String> messages = new ArrayList<String>();

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(message);
	}

	@Override
	public boolean hasPermission(String node) {
		return true;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}
}
