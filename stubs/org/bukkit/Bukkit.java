// Bukkit API stand-in, with the server's start in main
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.bukkit.entity.Vehicle;
import org.bukkit.entity.Villager;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

import spigot.tau.novillagerai.Main;

public class Bukkit {

	static Bukkit server = new Bukkit();
	public Listener listener;
	public List<BukkitTask> tasks = new ArrayList<>();
	long now;

	public static Bukkit getPluginManager() {
		return server;
	}

	public static Bukkit getScheduler() {
		return server;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Keeps only the last listener, where Bukkit registers every one.
		this.listener = listener;
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		BukkitTask t = new BukkitTask(task, now + delay);
		tasks.add(t);
		return t;
	}

	/**
	 * tick exists only in this stub: tasks run when a test advances the clock, not on server
	 * ticks.
	 */
	public void tick(int ticks) {
		now += ticks;
		for (BukkitTask t : new ArrayList<>(tasks)) {
			if (t.due() <= now && tasks.remove(t)) {
				t.task().run();
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Properties yml = new Properties();
		yml.load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getConstructor().newInstance();
		plugin.onEnable();
		Villager villager = new Villager();
		villager.vehicle = new Vehicle();
		((Main) server.listener).onEntityMount(new VehicleEnterEvent(villager));
		server.tick(64);
		System.out.println("villager in a minecart: ai " + villager.ai + ", collidable " + villager.collidable);
	}

}
