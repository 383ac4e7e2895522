// Bukkit API stand-in
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Entity implements CommandSender {

	public String name;
	public Location location;
	public Entity vehicle;
	public boolean valid = true, ai = true, collidable = true;
	public List<Entity> passengers = new ArrayList<>();
	public List<String> messages = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public Location getLocation() {
		return location;
	}

	public boolean isValid() {
		return valid;
	}

	public boolean isInsideVehicle() {
		return vehicle != null;
	}

	public List<Entity> getPassengers() {
		return passengers;
	}

	/**
	 * Only stores the flag, whereas in Bukkit turning AI off also stops the mob moving by itself.
	 */
	public void setAI(boolean ai) {
		this.ai = ai;
	}

	public void setCollidable(boolean collidable) {
		this.collidable = collidable;
	}

}
