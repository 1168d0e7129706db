/*
 * Bukkit plugin that shows a small CityBuild selection menu for the /city command and runs a
 * configured command when a player clicks one of its entries. On enable it registers itself as the
 * event listener and as the executor of "city", and saves the default config. The command handler
 * fills a brewing-type inventory with three selectable items and one info item. The click handler
 * finds that menu by its title and picks the command by the clicked item's material. Both handlers
 * must agree on the title "§7CityBuild" and on the materials GRASS, GOLD_BLOCK and DRAGON_EGG, and
 * they read the config keys Config.name-1 to name-3 and Config.cmd1 to cmd3.
 */
package de.calbenia.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("city").setExecutor(this);
		load();
	}
	
	public void load() {
		// Merges the default values into the loaded configuration, then saves it so that missing
		// keys are written to the plugin's config file.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cDu musst ein Spieler sein.");
			return false;
		}
		Player p = (Player) sender;
		if(command.getName().equalsIgnoreCase("city")) {
			 ArrayList<String> citylist = new ArrayList<>();
			 ArrayList<String> citylist2 = new ArrayList<>();
			 ArrayList<String> citylist3 = new ArrayList<>();
			 ArrayList<String> citylist4 = new ArrayList<>();
			 
			 citylist.add("");
			 citylist.add("§7CityBuild für normale Spieler");
			 citylist.add("");
			 
			 citylist2.add("");
			 citylist2.add("§7CityBuild für §6Premium Spieler");
			 citylist2.add("");
			 
			 citylist3.add("");
			 citylist3.add("§7CityBuild für §bUltra Spieler");
			 citylist3.add("");
			 
			 citylist4.add("");
			 citylist4.add("§7Hier kannst du deinen CityBuild auswählen.");
			 citylist4.add("");
			
			// This title must match the string checked in onInventoryClick, or clicks in the menu
			// are neither cancelled nor handled.
			Inventory inv = Bukkit.createInventory(null, InventoryType.BREWING, "§7CityBuild");
			ItemStack i1 = new ItemStack(Material.GRASS);
			ItemMeta i1m = i1.getItemMeta();
			String name1 = getConfig().getString("Config.name-1");
			// Turns '&' colour codes from the config into section-sign codes, so "&aNorth" becomes
			// a green "North".
			i1m.setDisplayName("§7CityBuild " + ChatColor.translateAlternateColorCodes('&', name1));
			i1m.setLore(citylist);
			i1.setItemMeta(i1m);
			inv.setItem(0, i1);
			
			ItemStack i2 = new ItemStack(Material.GOLD_BLOCK);
			ItemMeta i2m = i2.getItemMeta();
			String name2 = getConfig().getString("Config.name-2");
			// name3 is read here but used only for the third item below.
			String name3 = getConfig().getString("Config.name-3");
			i2m.setDisplayName("§7CityBuild " + ChatColor.translateAlternateColorCodes('&', name2));
			i2m.setLore(citylist2);
			i2.setItemMeta(i2m);
			inv.setItem(1, i2);
			
			ItemStack i3 = new ItemStack(Material.DRAGON_EGG);
			ItemMeta i3m = i3.getItemMeta();
			i3m.setDisplayName("§7CityBuild " + ChatColor.translateAlternateColorCodes('&', name3));
			i3m.setLore(citylist3);
			i3.setItemMeta(i3m);
			inv.setItem(2, i3);
			
			// The golden apple is only an info entry, and no branch in onInventoryClick matches
			// its material.
			ItemStack i4 = new ItemStack(Material.GOLDEN_APPLE);
			ItemMeta i4m = i4.getItemMeta();
			i4m.setDisplayName("§7CityBuild's");
			i4m.setLore(citylist4);
			i4.setItemMeta(i4m);
			inv.setItem(3, i4);
			
			p.openInventory(inv);
		}
		return false;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// The clicking HumanEntity is cast to Player so it can run commands.
		Player p = (Player) e.getWhoClicked();
		// The menu is found by its title alone, ignoring case, so any inventory with the same
		// title is treated the same way.
		if(e.getInventory().getName().equalsIgnoreCase("§7CityBuild")) {
			// The event is cancelled before the null check, so every click in the menu, including
			// one on an empty slot, leaves the items in place.
			e.setCancelled(true);
			// clicks outside the inventory have no current item
			if(e.getCurrentItem() == null) {
				return;
			}
			if(e.getCurrentItem().getType() == Material.GRASS) {
				// The command runs as the player, so that player's own permissions apply to it.
				p.performCommand(getConfig().getString("Config.cmd1"));
			} else if(e.getCurrentItem().getType() == Material.GOLD_BLOCK) {
				p.performCommand(getConfig().getString("Config.cmd2"));
			} else if(e.getCurrentItem().getType() == Material.DRAGON_EGG) {
				p.performCommand(getConfig().getString("Config.cmd3"));
			}
		}
	}
	
}
