/* Stand-in for the DisguiseCraft plug-in (no registry here serves it). */
package pgDev.bukkit.DisguiseCraft;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import pgDev.bukkit.DisguiseCraft.api.DisguiseCraftAPI;

public class DisguiseCraft extends JavaPlugin {
	private static final DisguiseCraftAPI api = new DisguiseCraftAPI();

	public static DisguiseCraftAPI getAPI() {
		return api;
	}

	/** /disguise toggles whether its sender is disguised. */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return false;
		}
		sender.sendMessage(api.toggle((Player) sender) ? "You are disguised." : "You are no longer disguised.");
		return true;
	}
}
