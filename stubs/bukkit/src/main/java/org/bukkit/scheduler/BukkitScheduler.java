/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

/** Delays and periods are ticks; the host calls tick, and each tick runs every task that is due. */
public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private int nextId = 1;
	private long currentTick;

	private static final class Task {
		private final Plugin plugin;
		private final Runnable runnable;
		private final long period;
		private long due;

		private Task(Plugin plugin, Runnable runnable, long due, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	/**
	 * A disabled plug-in is accepted here; Bukkit throws IllegalPluginAccessException for one.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(nextId, new Task(plugin, task, currentTick + delay, period));
		return nextId++;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** The host's part: runs that many ticks. A disabled plug-in's tasks are dropped. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
				Task task = entry.getValue();
				if (tasks.get(entry.getKey()) != task || task.due > currentTick) {
					continue;
				}
				if (task.period < 0 || !task.plugin.isEnabled()) {
					tasks.remove(entry.getKey());
				} else {
					task.due += task.period;
				}
				if (task.plugin.isEnabled()) {
					try {
						task.runnable.run();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
