/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> registrations = new HashMap<Class<?>, RegisteredServiceProvider<?>>();

	/**
	 * The plugin argument is ignored here; Bukkit records it.
	 */
	public <T> void register(Class<T> service, T provider, Plugin plugin) {
		registrations.put(service, new RegisteredServiceProvider<T>(provider));
	}

	/** Null when nothing is registered for the service. */
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) registrations.get(service);
	}
}
