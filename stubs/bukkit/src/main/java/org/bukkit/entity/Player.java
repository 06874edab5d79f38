/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class Player extends HumanEntity implements CommandSender {
	/** Every message this player was sent, in order. */
	public final List<String> messages = new ArrayList<String>();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, boolean op, Collection<String> nodes, Location location) {
		super(name, op, nodes);
		this.location = location;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + getName() + "] " + message);
	}

	public String getDisplayName() {
		return getName();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	/** Moves the player, prints the new place, and fires PlayerChangedWorldEvent when the world differs. */
	public boolean teleport(Location to) {
		World from = getWorld();
		location = to;
		System.out.println(getName() + " is now at " + to);
		if (from != to.getWorld()) {
			Bukkit.getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
		}
		return true;
	}

	public boolean isOnline() {
		return Bukkit.getPlayer(getName()) == this;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
}
