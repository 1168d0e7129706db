// Bukkit API stand-in: the sounds the plugins play.
package org.bukkit;

public enum Sound {
	WITHER_DEATH
}
