// Bukkit API stand-in: a player on the stand-in server; what they see happen is printed on its console.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
	private final Collection<String> permissions;
	private final Inventory inventory = new Inventory(this, 36, "Inventory");
	public Location location;
	public Inventory open;

	public Player(String name, Collection<String> permissions, Location location) {
		super(name);
		this.permissions = permissions;
		this.location = location;
	}

	public void show(String happened) {
		Bukkit.getServer().print("[" + name + "] (" + happened + ")");
	}

	/**
	 * Only the nodes given at join count; Bukkit also weighs op status and permission defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public String getDisplayName() {
		return name;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location to) {
		location = to;
		show("teleported to " + to);
	}

	public void openInventory(Inventory menu) {
		open = menu;
		show("opens " + menu);
	}

	public void closeInventory() {
		open = null;
		show("closes the inventory");
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * Ignores location, volume and pitch and only reports the sound.
	 */
	public void playSound(Location at, Sound sound, float volume, float pitch) {
		show("hears " + sound);
	}

	public void performCommand(String command) {
		Bukkit.getServer().dispatch(this, command);
	}
}
