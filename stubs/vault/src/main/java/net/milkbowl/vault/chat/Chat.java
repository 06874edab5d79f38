/* Stand-in for Vault's Chat service (no registry here serves it): answers from the PermissionsEx users. */
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Chat {
	public String getPlayerPrefix(Player player) {
		return PermissionsEx.getUser(player).getPrefix();
	}

	public String getPlayerSuffix(Player player) {
		return PermissionsEx.getUser(player).getSuffix();
	}

	public boolean playerInGroup(Player player, String group) {
		return PermissionsEx.getUser(player).inGroup(group);
	}
}
