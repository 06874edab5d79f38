/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Loads plug-ins from their plugin.yml, enables and disables them, and hands events to their listeners. */
public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private record Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {
	}

	/** The plugin.yml at that place, as a map. */
	public static Map<String, Object> describe(URL description) throws IOException {
		try (InputStream in = description.openStream()) {
			return new Yaml().load(in);
		}
	}

	/** Creates the plug-in that the plugin.yml at that place names, with the classes of the loader. */
	public Plugin loadPlugin(URL description, ClassLoader loader) throws IOException, ReflectiveOperationException {
		Map<String, Object> yml = describe(description);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(description, yml);
		plugins.put(plugin.getName(), plugin);
		return plugin;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugin(Plugin plugin) {
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (RuntimeException e) {
			e.printStackTrace();
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(Plugin plugin) {
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins.values()) {
			disablePlugin(plugin);
		}
	}

	/** The command of that name among the enabled plug-ins, or null. */
	public PluginCommand getCommand(String name) {
		for (JavaPlugin plugin : plugins.values()) {
			PluginCommand command = plugin.getCommand(name.toLowerCase());
			if (plugin.isEnabled() && command != null) {
				return command;
			}
		}
		return null;
	}

	/** Finds the listener's @EventHandler methods, of any return type. */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Public methods only here; Bukkit also registers non-public @EventHandler methods.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method, annotation.priority()));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	/** Hands the event to every handler whose parameter accepts it, LOWEST first, skipping disabled plug-ins. */
	public <T extends Event> T callEvent(T event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.plugin().isEnabled() && handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return event;
	}
}
