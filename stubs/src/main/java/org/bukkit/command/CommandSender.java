// Bukkit API stand-in: the console or a player; what it is sent is printed on the server's console.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
	protected final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}
}
