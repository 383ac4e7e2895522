// Bukkit API stand-in
package org.bukkit;

public enum ChatColor {
	DARK_AQUA, DARK_RED, GOLD, RED
}
