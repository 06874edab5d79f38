/* Stand-in for the PermissionsEx plug-in (no registry here serves it): users come from its own config. */
package ru.tehkode.permissions.bukkit;

import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin {
	private static PermissionsEx plugin;

	@Override
	public void onEnable() {
		plugin = this;
	}

	/** The player as users.<name> in plugins/PermissionsEx/config.yml sets out; missing values read as "" and no groups. */
	public static PermissionUser getUser(Player player) {
		FileConfiguration config = plugin.getConfig();
		String path = "users." + player.getName() + ".";
		return new PermissionUser(player.getName(), Objects.toString(config.getString(path + "prefix"), ""),
				Objects.toString(config.getString(path + "suffix"), ""), config.getStringList(path + "groups"));
	}
}
