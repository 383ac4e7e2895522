// Bukkit API stand-in
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * The holder is any Object here, but an InventoryHolder in Bukkit.
 */
public record Inventory(InventoryType getType, Object getHolder) {
}
