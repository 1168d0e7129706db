/*
 * Keeps voucher codes in an in-memory list and handles three player-only commands on it: create
 * adds a code, remove deletes one, and gutschein redeems one. Redeeming a listed code gives the
 * player an enchanted diamond stack, announces it to the players in the stored collection, and
 * then deletes the code so it works once. Each command checks its own permission and accepts
 * exactly one argument.
 */
package de.calbenia.main;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Codes match by exact, case-sensitive equality, so "ABC" and "abc" are separate codes.
	 */
	ArrayList<String> codelist = new ArrayList<>();
	String prefix = "§7[§aGut§cschein§7] ";
	Collection<? extends Player> alle = Bukkit.getOnlinePlayers();
	
	@Override
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		this.getServer().getConsoleSender().sendMessage(prefix + "§7Das Plugin wurde §aAktiviert");
		
		// Each of these names must be declared as a command in the plugin descriptor, or
		// getCommand returns null.
		this.getCommand("gutschein").setExecutor(this);
		this.getCommand("create").setExecutor(this);
		this.getCommand("remove").setExecutor(this);
		
	}
	
	@Override
	public void onDisable() {
		this.getServer().getConsoleSender().sendMessage(prefix + "§7Das Plugin wurde §cDeaktivert");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
			// Senders that are not players, such as the console, are refused before any command
			// runs, because every handler needs a player.
			if(!(sender instanceof Player)) {
				sender.sendMessage(prefix + "§cDu musst ein Spieler sein.");
				return false;
			}
			Player p = (Player) sender;
			
			// Command names compare case-insensitively, unlike codes, and only one of the three
			// blocks can match a given command.
			if(command.getName().equalsIgnoreCase("gutschein")) {
				if(p.hasPermission("gutschein.use")) {
					if(args.length == 0) {
						p.sendMessage(prefix + "§7/gutschein <Nummer>");
					} else if(args.length == 1) {
						String code = args[0];
						
						// With no arguments or with more than one, the player gets the usage hint
						// instead.
						if(codelist.contains(code)) {
							p.sendMessage(prefix + "§7Dein Gutschein wurde §aerfolgreich §7eingelöst!");
							
							ItemStack belohnung = new ItemStack(Material.DIAMOND, 64);
							// Level 10 is above the normal maximum, so the unsafe variant is
							// needed; addEnchantment rejects such levels.
							belohnung.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 10);
							belohnung.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 10);
							
							p.getInventory().addItem(belohnung);
							
							
							for(Player all : alle) {
							all.sendMessage(prefix + "§e" + p.getDisplayName() + " §7hat einen Gutschein eingelöst!");
							}
							for(Player all : alle) {
							all.sendMessage(prefix + "§cEr erhält nun wertvolle Items.");
							}
							for(Player all : alle) {
							// Volume 3 and pitch 1 play the sound at each recipient's own
							// location.
							all.playSound(all.getLocation(), Sound.WITHER_DEATH, 3, 1);
							}
							
							// The code is removed only after the reward and announcements, which
							// makes each code single-use.
							codelist.remove(code);
				     } else {
				    	 p.sendMessage(prefix + "§cDiesen Gutschein gibt es nicht!");
				     }
					} else if(args.length > 1) {
						p.sendMessage(prefix + "§7/gutschein <Nummer>");
					}
					
				} else {
					p.sendMessage(prefix + "§cDu hast keine Rechte!");
				}
			}
			
			
			
			if(command.getName().equalsIgnoreCase("create")) {
				if(p.hasPermission("gutschein.create")) {
					if(args.length == 0) {
						p.sendMessage(prefix + "§7/create <Code>");
					} else if(args.length == 1) {
						String codeadd = args[0];
						
						// Duplicates are refused so that one remove call fully deletes a code.
						if(codelist.contains(codeadd)) {
							p.sendMessage(prefix + "§cDieser Gutschein existier bereits!");
						} else {
							codelist.add(codeadd);
							p.sendMessage(prefix + "§7Der Gutschein §e" + codeadd + " §7wurde hinzugefügt!");
						}
						
					} else if(args.length > 1) {
						p.sendMessage(prefix + "§7/create <Code>");
					}
					
				} else {
					p.sendMessage(prefix + "§cDu hast keine Rechte!");
				}
			}
			
			
			
			if(command.getName().equalsIgnoreCase("remove")) {
				if(p.hasPermission("gutschein.remove")) {
					if(args.length == 0) {
						p.sendMessage(prefix + "§7/remove <Code>");
					} else if(args.length == 1) {
						String coderemove = args[0];
						
						if(codelist.contains(coderemove)) {
							codelist.remove(coderemove);
							p.sendMessage(prefix + "§7Der Gutschein wurde gelöscht!");
						} else {
							p.sendMessage(prefix + "§cDiesen Gutschein gibt es nicht!");
						}
						
					} else if(args.length > 1) {
						p.sendMessage(prefix + "§7/remove <Code>");
					}
					
				} else {
					p.sendMessage(prefix + "§cDu hast keine Rechte!");
				}
			}
			
		return false;
	}
}
