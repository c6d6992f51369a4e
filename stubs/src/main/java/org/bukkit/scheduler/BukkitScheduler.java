package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: runs each task on the server tick it is due, tasks scheduled by tasks included.
 */
public class BukkitScheduler {

	private static class Task {
		Runnable task;
		long due, period;
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	/**
	 * The plugin is ignored; Bukkit rejects a null or disabled one.
	 */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return schedule(task, delay, 0);
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, Math.max(1, period));
	}

	private int schedule(Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.task = runnable;
		// A delay of zero runs on the next tick, as on a server
		task.due = currentTick + Math.max(1, delay);
		task.period = period;
		tasks.add(task);
		return ++lastId;
	}

	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.due > currentTick)
				continue;
			task.task.run();
			if (task.period > 0)
				task.due += task.period;
			else
				tasks.remove(task);
		}
	}
}
