// Bukkit API stand-in
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * getPlayer gives a Player here, but a HumanEntity in Bukkit.
 */
public record InventoryCloseEvent(Inventory getInventory, Player getPlayer) {
}
