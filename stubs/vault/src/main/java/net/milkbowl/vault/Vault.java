/* Stand-in for the Vault plug-in (no registry here serves it). */
package net.milkbowl.vault;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
	/** Registers a Chat provider when PermissionsEx is loaded, and none without it. */
	@Override
	public void onEnable() {
		if (getServer().getPluginManager().getPlugin("PermissionsEx") != null) {
			getServer().getServicesManager().register(Chat.class, new Chat(), this);
		}
	}
}
