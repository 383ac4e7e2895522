// Bukkit API stand-in
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;

public record VehicleEnterEvent(Entity getEntered) {
}
