/* Stand-in for the DisguiseCraft plug-in (no registry here serves it). */
package pgDev.bukkit.DisguiseCraft.api;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class DisguiseCraftAPI {
	private final Set<String> disguised = new HashSet<String>();

	public boolean isDisguised(Player player) {
		return disguised.contains(player.getName());
	}

	/** Returns whether the player is disguised now. */
	public boolean toggle(Player player) {
		return disguised.add(player.getName()) || !disguised.remove(player.getName());
	}
}
