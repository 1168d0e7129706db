// Bukkit API stand-in: the enchantments the plugins give.
package org.bukkit.enchantments;

public enum Enchantment {
	PROTECTION_ENVIRONMENTAL, DAMAGE_ALL
}
