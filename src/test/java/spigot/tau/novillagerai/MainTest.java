package spigot.tau.novillagerai;

import static org.junit.Assert.*;

import java.util.List;

import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.vehicle.*;
import org.bukkit.inventory.Inventory;
import org.junit.Test;

public class MainTest {

	Main main = new Main();
	Player player = new Player();
	Vehicle cart = new Vehicle();
	Villager rider = new Villager(), walker = new Villager();

	{
		// JUnit 4 builds a new MainTest for each test, so every test starts fresh: rider sits in
		// the cart, walker is on foot, and all are in one world.
		World world = new World();
		world.entities.addAll(List.of(player, cart, rider, walker));
		player.name = "Steve";
		player.location = new Location(world);
		cart.passengers.add(rider);
		rider.vehicle = cart;
	}

	@Test
	public void riding() {
		main.onEntityMount(new VehicleEnterEvent(rider));
		// After 63 ticks the delayed task is still pending; the 64th tick runs it, which turns off
		// AI and collision.
		Bukkit.getScheduler().tick(63);
		assertTrue(rider.ai);
		Bukkit.getScheduler().tick(1);
		assertFalse(rider.ai || rider.collidable);
		main.onEntityUnMount(new VehicleExitEvent(rider));
		assertTrue(rider.ai && rider.collidable);
	}

	@Test
	public void trading() {
		Inventory trade = new Inventory(InventoryType.MERCHANT, rider);
		rider.ai = false;
		main.onInvenOpen(new InventoryOpenEvent(trade));
		assertTrue(rider.ai);
		main.onInvenClose(new InventoryCloseEvent(trade, player));
		Bukkit.getScheduler().tick(64);
		assertFalse(rider.ai);
		// walker rides nothing, and closing its trade window is what sends Steve the hint checked
		// next.
		main.onInvenClose(new InventoryCloseEvent(new Inventory(InventoryType.MERCHANT, walker), player));
		assertTrue(player.messages.get(0).contains("Hey there Steve, Please do consider putting Villagers in Minecarts"));
	}

	@Test
	public void fixVillagers() {
		Command cmd = new Command();
		String[] args = {};
		walker.ai = false;
		assertTrue(main.onCommand(player, cmd, "fixvillagers", args));
		// The stub world returns every entity whatever the distance.
		assertTrue(player.messages.get(0).endsWith("Fixed \"3\" Villager(s)"));
		assertTrue(walker.ai);
		// A repeat call by the same player gives false until onQuit, then works again.
		assertFalse(main.onCommand(player, cmd, "fixvillagers", args));
		main.onQuit(new PlayerQuitEvent(player));
		assertTrue(main.onCommand(player, cmd, "fixvillagers", args));
		// A sender that is not a Player gets false.
		assertFalse(main.onCommand(message -> {}, cmd, "fixvillagers", args));
	}

}
