// Bukkit API stand-in: the world a player stands in.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
