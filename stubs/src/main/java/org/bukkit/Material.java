// Bukkit API stand-in: the materials the plugins use.
package org.bukkit;

public enum Material {
	WOOL, PAPER, GRASS, GOLD_BLOCK, DRAGON_EGG, GOLDEN_APPLE, DIAMOND
}
