/*
 * Stops players without the build.lobby permission from breaking or placing blocks while the
 * config string Config.check equals "true". The /build togglecheck command flips that string
 * between "true" and "false" and saves the config. Both event handlers read the in-memory config
 * on every event, so a toggle applies at once. onEnable registers this class as its own listener
 * before the config is written.
 */
package de.calbenia.main;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	ArrayList<Player> check = new ArrayList<Player>();
	String prefix = "§7[§bAntiBuild§7] ";
	
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getConsoleSender().sendMessage(prefix + "§aDas Plugin wurde geladen!");
		getServer().getConsoleSender().sendMessage(prefix + "§aEvents wurden geladen!");
		loadConfig();
	}
	
	public void loadConfig() {
		getConfig().options().copyDefaults();
		saveConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(prefix + "§cDu musst ein Spieler sein.");
			return false;
		}
		Player pl = (Player) sender;
		
		if(command.getName().equalsIgnoreCase("build")) {
			if(args.length == 0) {
				pl.sendMessage(prefix + "§e/build togglecheck");
			}
			if(args.length == 1) {
				if(pl.hasPermission("build.toggle")) {
					if(args[0].equalsIgnoreCase("togglecheck")) {
						// Only the exact string "true" counts as on, so a missing key (null) or
						// any other value counts as off, and the first toggle then switches checks
						// on.
						if("true".equals(getConfig().getString("Config.check"))) {
							check.remove(pl);
							pl.sendMessage(prefix + "§cDie Checks sind nun ausgeschalten!");
							getConfig().set("Config.check", "false");
						} else {
							check.add(pl);
							getConfig().set("Config.check", "true");
							pl.sendMessage(prefix + "§aDie Checks sind nun angeschalten!");
						}
						// Writes the flag to disk so it survives a restart.
						saveConfig();
					}
				} else {
					pl.sendMessage(prefix + "§cDu hast keine Rechte!");
				}
			}
		}
		return false;
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player pl = e.getPlayer();
		// Players with build.lobby always pass. Setting cancelled to false can also undo a
		// cancellation made by a listener that ran earlier.
		if(!pl.hasPermission("build.lobby")) {
			if("true".equals(getConfig().getString("Config.check"))) {
				e.setCancelled(true);
				pl.sendMessage("§cDu darfst den Block §e" + e.getBlock().getType() + " §cnicht abbauen!");
			} else
				e.setCancelled(false);
		} else
			e.setCancelled(false);
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		Player pl = e.getPlayer();
		// Follows the same rule as onBreak, applied to placing blocks.
		if(!pl.hasPermission("build.lobby")) {
			if("true".equals(getConfig().getString("Config.check"))) {
				e.setCancelled(true);
				pl.sendMessage(prefix + "§cDu darfst den Block §e" + e.getBlock().getType() + " §cnicht platzieren!");
			} else
				e.setCancelled(false);
		} else
			e.setCancelled(false);
	}
}
