// Bukkit API stand-in: colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {
	/** Turns each colour or format code written with the given character into a § code. */
	public static String translateAlternateColorCodes(char code, String text) {
		// Keeps the code letter's case; Bukkit lowercases it.
		return text.replaceAll(Pattern.quote(String.valueOf(code)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "§");
	}
}
