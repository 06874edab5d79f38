package com.mivotro.dyndns.server.fairgod;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class GodMode implements Listener {
	private FairGod plugin;

	public GodMode(FairGod plugin) {
		this.plugin = plugin;
	}

	/**
	 * A god takes no damage, and a god in fair mode deals none to players; unfair gods may harm
	 * players.
	 */
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		// Only players are shielded; damage to other entities is left alone, whoever deals it.
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		// A god victim is covered first; the attacker's mode matters only when the victim is
		// mortal.
		if (plugin.isGod((Player) event.getEntity())) {
			event.setCancelled(true);
		} else if (event instanceof EntityDamageByEntityEvent) {
			Entity damager = ((EntityDamageByEntityEvent) event).getDamager();
			if (damager instanceof Player && plugin.isGod((Player) damager) && plugin.isFair((Player) damager)) {
				event.setCancelled(true);
			}
		}
	}
}
