/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity {
	private final String name;
	private final boolean op;
	private final Set<String> nodes = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();

	public HumanEntity(String name, boolean op, Collection<String> nodes) {
		this.name = name;
		this.op = op;
		for (String node : nodes) {
			this.nodes.add(node.toLowerCase());
		}
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/** True for an op, or when the player was given that node (ignoring case). */
	public boolean hasPermission(String node) {
		// Ops pass every node; Bukkit denies an op a node set false.
		return op || nodes.contains(node.toLowerCase());
	}

	/** The host's part: gives or takes a node while the player is online. */
	public void setPermission(String node, boolean value) {
		if (value) {
			nodes.add(node.toLowerCase());
		} else {
			nodes.remove(node.toLowerCase());
		}
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
