// Bukkit API stand-in
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {

	public List<Entity> entities = new ArrayList<>();

	// the stand-in does not measure distance
	public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
		return entities;
	}

}
