/*
 * Turns off the AI and collision of villagers riding vehicles, after a delay, and turns them back
 * on when a villager leaves its vehicle. While a villager's trade screen is open its AI is on.
 * When the screen closes, the delayed switch-off is scheduled again if the villager is still
 * riding. A player command scans nearby entities and reapplies these states, limited by a
 * per-player cooldown.
 */
package spigot.tau.novillagerai;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin implements Listener {

	@SuppressWarnings("deprecation")
	public void onEnable() {

		// Without this registration none of the event handlers below would run.
		Bukkit.getPluginManager().registerEvents(this, this);

	}

	/**
	 * Maps each player to the millisecond time when their cooldown ends; entries are dropped when
	 * the player quits.
	 */
	Map<Player, Long> cooldown = new HashMap<>();

	@EventHandler(ignoreCancelled = true)
	public void onEntityMount(VehicleEnterEvent e) {

		Entity ent = e.getEntered();

		if (ent instanceof Villager && ent.isValid()) {
			setFalse((Villager) ent);
		}

	}

	@EventHandler(ignoreCancelled = true)
	public void onEntityUnMount(VehicleExitEvent e) {

		Entity ent = e.getExited();
		if (ent instanceof Villager && ent.isValid()) {
			// set the ai back to true
			Villager v = (Villager) ent;
			// The switch back is immediate; a pending task from setFalse still runs, but its
			// isInsideVehicle check keeps it from disabling the villager again.
			v.setAI(true);
			v.setCollidable(true);
		}

	}

	@EventHandler(ignoreCancelled = true)
	public void onQuit(PlayerQuitEvent e) {

		if (cooldown.containsKey(e.getPlayer())) {
			cooldown.remove(e.getPlayer());
		}

	}

	@EventHandler(ignoreCancelled = true)
	public void onInvenOpen(InventoryOpenEvent e) {

		if (e.getInventory().getType() == InventoryType.MERCHANT && e.getInventory().getHolder() instanceof Villager) {
			Villager v = (Villager) e.getInventory().getHolder();
			if (v.isValid()) {
				v.setAI(true);
			}
		}

	}

	@EventHandler(ignoreCancelled = true)
	public void onInvenClose(InventoryCloseEvent e) {

		if (e.getInventory().getType() == InventoryType.MERCHANT && e.getInventory().getHolder() instanceof Villager) {
			Villager v = (Villager) e.getInventory().getHolder();
			// Villagers that are not riding get no switch-off; the player only gets a message.
			if (v.isInsideVehicle()) {
				setFalse(v);
			} else {
				e.getPlayer().sendMessage(ChatColor.GOLD + "Hey there " + e.getPlayer().getName() + ", Please do consider putting Villagers in Minecarts to be more friendly to the server :-)");
			}
		}

	}

	DecimalFormat df = new DecimalFormat("0.00");

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			// if has no cooldown, or is passed cooldown
			if (!cooldown.containsKey(p) || cooldown.get(p) < System.currentTimeMillis()) {
				// set villagers ai
				p.sendMessage(ChatColor.DARK_AQUA + "Fixed \"" + fixVillagers(p) + "\" Villager(s)");
				// set cooldown of 10s
				cooldown.put(p, System.currentTimeMillis() + 10000);
				// success
				return true;
			} else {
				p.sendMessage(ChatColor.RED + "Oi! You've ran that command too quickly!");
				// Remaining wait in milliseconds; for example 3250 left is shown as "3.25" through
				// the 0.00 pattern.
				double d = cooldown.get(p) - System.currentTimeMillis();
				p.sendMessage(ChatColor.RED + "You need to wait another \"" + ChatColor.DARK_RED + df.format(d / 1000) + ChatColor.RED + "\" second(s)");
			}
		}

		// Reached for non-player senders and during cooldown; Bukkit then shows the command's
		// usage text.
		return false;
	}

	/**
	 * Holds at most one pending switch-off task per villager.
	 */
	Map<Villager, BukkitTask> vtask = new HashMap<>();

	// after a delay, turns off the villager's ai and collision if it is still riding
	public void setFalse(Villager v) {
		// Cancelling the earlier task makes a repeated call restart the 64-tick delay instead of
		// stacking tasks.
		if (vtask.containsKey(v)) {
			vtask.get(v).cancel();
			vtask.remove(v);
		}
		vtask.put(v, Bukkit.getScheduler().runTaskLater(this, new Runnable() {
			public void run() {
				// The entry is removed before the checks, so a later setFalse call starts clean.
				vtask.remove(v);
				if (v.isValid() && v.isInsideVehicle()) {
					v.setAI(false);
					v.setCollidable(false);
				}

			}
		}, 64));
	}

	public int fixVillagers(Player p) {
		int count = 0;

		// Search box reaches 32 blocks horizontally and 256 vertically on each side of the player.
		for (Entity ve : p.getLocation().getWorld().getNearbyEntities(p.getLocation(), 32, 256, 32)) {

			// if the vehicle entity is a vehicle (boat or minecart etc.)
			if (ve instanceof Vehicle) {
				// if it is, we check its passengers for villagers
				for (Entity v : ve.getPassengers()) {
					// if the passenger is a villager, we setFalse
					if (v instanceof Villager) {
						// Riders are counted even though their AI only turns off after the delay.
						setFalse((Villager) v);
						count++;
					}
				}
			}
			// if the entity is a living villager, we set its ai back on
			else if (ve instanceof Villager && ve.isValid()) {
				Villager v = (Villager) ve;
				v.setAI(true);
				v.setCollidable(true);
				count++;
			}
		}

		// Riders and free villagers are summed; for example 2 riding and 3 walking gives 5.
		return count;

	}

}
