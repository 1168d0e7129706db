// Bukkit API stand-in: kinds of inventory, with their number of slots.
package org.bukkit.event.inventory;

public enum InventoryType {
	BREWING(4);

	public final int size;

	InventoryType(int size) {
		this.size = size;
	}
}
