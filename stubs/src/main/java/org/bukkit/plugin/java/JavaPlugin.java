// Bukkit API stand-in: the base of a plugin's main class, created by the server while it loads the plugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;

public class JavaPlugin implements CommandExecutor {
	private final Server server = Bukkit.getServer();
	private final File dataFolder = new File(server.dir, "plugins/" + server.loading);
	private Configuration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Any server command; Bukkit's returns only this plugin's, else null.
	 */
	public Command getCommand(String name) {
		return server.commands.get(name);
	}

	/** The data folder's config.yml, over the defaults of the plugin's own config.yml. */
	public Configuration getConfig() {
		if (config == null) {
			config = new Configuration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResource("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}
}
