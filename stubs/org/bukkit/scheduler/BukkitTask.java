// Bukkit API stand-in
package org.bukkit.scheduler;

import org.bukkit.Bukkit;

/**
 * Equal to any task with the same runnable and due tick, unlike Bukkit's tasks, which have ids.
 */
public record BukkitTask(Runnable task, long due) {

	public void cancel() {
		Bukkit.getScheduler().tasks.remove(this);
	}

}
