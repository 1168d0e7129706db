// Bukkit API stand-in: an inventory of slots; a player is told what their own inventory receives.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class Inventory {
	private final Player holder;
	private final String name;
	private final ItemStack[] items;

	public Inventory(Player holder, int size, String name) {
		this.holder = holder;
		this.name = name;
		this.items = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/**
	 * Fills only the first empty slot and returns nothing; Bukkit merges into similar stacks and
	 * returns what did not fit.
	 */
	public void addItem(ItemStack item) {
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] == null) {
				items[slot] = item;
				if (holder != null) {
					holder.show("receives " + item);
				}
				return;
			}
		}
	}

	/** Takes out every stack like the given one. */
	public void remove(ItemStack item) {
		for (int slot = 0; slot < items.length; slot++) {
			if (item.toString().equals(String.valueOf(items[slot]))) {
				items[slot] = null;
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name);
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				text.append(", ").append(slot).append(": ").append(items[slot]);
			}
		}
		return text.toString();
	}
}
