/*
 * Chat moderation plugin. On enable, one object registers itself both as the event listener and as
 * the executor of the cc and cm commands. The cc command pushes old chat out of view by sending
 * many blank lines to every player in the stored collection. The cm mute command flips a shared
 * flag, and the chat listener reads that flag on every chat event to cancel messages while it is
 * set. Neither command acts for the console; both need a player sender with the matching
 * permission.
 */
package de.calbenia.main.Main;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Prefix placed in front of every message the plugin sends; the § codes are Minecraft colour
	 * codes, giving gray brackets around a yellow name.
	 */
	String prefix = "§7[§eChatManager§7] ";
	
	/**
	 * Player collection taken once, when the plugin object is built; every broadcast in onCommand
	 * iterates this same object rather than asking Bukkit again.
	 */
	Collection<? extends Player> alle = Bukkit.getOnlinePlayers();
	
	/**
	 * Mute flag with only two values in use: 0 means chat is open and 1 means muted. The cm mute
	 * toggle sets it and onChat reads it.
	 */
	int mute = 0;
	
	public void onEnable() {
		// Registering this class as a listener is what makes onChat fire; without it the mute flag
		// would have no effect on chat.
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getConsoleSender().sendMessage(prefix + "§aGeladen!");
		// Both commands must be declared in plugin.yml, otherwise getCommand returns null and
		// enabling fails at this call.
		getCommand("cm").setExecutor(this);
		getCommand("cc").setExecutor(this);
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// p is null for console senders, but every use of p sits inside the instanceof check
		// below, so it is only dereferenced for players.
		Player p = sender instanceof Player ? (Player) sender : null;
		
		if(sender instanceof Player) {
			
			
			//----------------------------------- CC -----------------------------------
			
			if(command.getName().equalsIgnoreCase("cc")) {
				// Clearing requires cm.clear; without it, only the sender gets the refusal message
				// and nothing is broadcast.
				if(p.hasPermission("cm.clear")) {
					// Each of these 105 loops sends one empty line to every player. With 3 players
					// online, the clear sends 3 × 105 = 315 blank lines plus 3 notices, scrolling
					// earlier messages out of each chat window.
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					for (Player all : alle) {all.sendMessage("");}
					// The announcement of who cleared the chat comes after all blank lines, so it
					// sits at the bottom of the emptied window.
					for (Player all : alle) {all.sendMessage(prefix + "§7Der Chat wurde von §e" + p.getDisplayName() + " §7geleert!");}
				} else {
					p.sendMessage(prefix + "§cDu hast keine Rechte!");
				}
			}
			
			//----------------------------------- CM -----------------------------------
			
			if(command.getName().equalsIgnoreCase("cm")) {
			// A bare /cm only shows the usage hint; any first argument other than mute falls
			// through with no reply at all.
			if(args.length == 0) {
				p.sendMessage(prefix + "§e/cm mute");		
		  } else if(args[0].equalsIgnoreCase("mute")) {
				if(p.hasPermission("cm.mute")) {
					if(args.length == 0) {
						p.sendMessage(prefix + "§e/cm mute");
					} else if(args.length == 1) {
						if(p.hasPermission("cm.mute")) {
							// Toggle: a muted chat is opened and an open chat is muted, so running
							// /cm mute twice returns to the starting state. The sender gets a
							// confirmation and every player gets a broadcast naming the sender.
							if(mute == 0) {
								mute = 1;
								p.sendMessage(prefix + "§7Der Chat wurde nun gemuted!");
								for (Player all : alle) {
									all.sendMessage(prefix + "§7Der Chat wurde von §e" + p.getDisplayName() + " §7gemuted!");
								}
							} else {
								mute = 0;
								p.sendMessage(prefix + "§7Der Chat wurde nun unmuted!");
								for (Player all : alle) {
									all.sendMessage(prefix + "§7Der Chat wurde von §e" + p.getDisplayName() + " §7unmuted!");
								}
							}
						}
					} else if(args.length > 1) {
						// Extra arguments, as in /cm mute now, are answered with the usage hint
						// and leave the flag unchanged.
						p.sendMessage(prefix + "§e/cm mute");
					}
				} else {
					p.sendMessage(prefix + "§cDu hast keine Rechte!");		
				}
			}
			}
		} else {
			// Console senders get this reply on the server console for both commands.
			getServer().getConsoleSender().sendMessage(prefix + "§cDu musst ein Spieler sein.");
		}
		
		// Every path ends with false, which Bukkit answers by sending the command's usage text
		// from plugin.yml, if one is set.
		return false;	
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// Runs for each chat message. While the flag is 1, the message is cancelled so nobody sees
		// it, and only the writer is told the chat is muted. No permission is checked here, so
		// senders holding cm.mute are blocked as well.
		if(mute == 1) {
			//If Mute is active
			e.setCancelled(true);
			e.getPlayer().sendMessage(prefix + "§7Der Chat ist gemuted!");
		} else {
			// Otherwise the event is explicitly marked as not cancelled before it continues.
			e.setCancelled(false);
		}
	}
	
}
