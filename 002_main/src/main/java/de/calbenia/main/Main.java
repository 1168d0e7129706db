/*
 * Lets players teleport to a stored spawn point, and lets holders of spawn.admin set that point
 * through a one-row menu. The point is kept in the plugin config as three whole-number coordinates
 * under Config.loc1 to Config.loc3, along with a Config.status flag. /spawn reads these values,
 * and a click on the menu's paper item writes them from the clicker's position and saves them. The
 * menu title "§bSpawn" is what links the click handler to the menu opened by /setspawn.
 */
package de.calbenia.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Put in front of every chat message the plugin sends.
	 */
	String prefix = "§7[§bSpawn§7] ";
	
	public void onEnable() {
		getCommand("spawn").setExecutor(this);
		getCommand("setspawn").setExecutor(this);
		getServer().getConsoleSender().sendMessage("§aPlugin geladen!");
		loadConfig();
		getServer().getPluginManager().registerEvents(this, this);
	}
	public void loadConfig()
	{
		// Copies the default values into the live config and writes it to disk before any command
		// reads it.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	public boolean onCommand (CommandSender sender, Command command, String label, String args[]) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(prefix + "§cDu musst ein Spieler sein.");
			return false;
		}
		Player p = (Player) sender;
		if(command.getName().equalsIgnoreCase("spawn"))
		{
		// Only the exact string "false" blocks the teleport. A missing key gives null, so the
		// teleport goes ahead, and getLong then returns 0 for each coordinate.
		if("false".equals(getConfig().getString("Config.status")))
		{
			p.sendMessage(prefix + "§cDer Spawn wurde noch nicht gesetzt.");
			
		} else
		{
		
		p.sendMessage(prefix + "§6Teleport in ein paar Sekunden." );
		// teleport after a delay of 90 ticks
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				// The coordinates are read when the task runs, not when the command is typed. The
				// world is the one the player is in at that moment.
				Long xcord = getConfig().getLong("Config.loc1");
				Long ycord = getConfig().getLong("Config.loc2");
				Long zcord = getConfig().getLong("Config.loc3");
				Location cord = new Location(p.getWorld(), xcord, ycord, zcord);
			    p.teleport(cord);
			    p.sendMessage(prefix + "§7Willkommen am Spawn.");
			}
		}, 90L);
		}
		}
		// This is checked separately rather than as an else branch. The method returns false in
		// every case, which makes Bukkit also show the command's usage.
		if (command.getName().equalsIgnoreCase("setspawn"))
		{
			ItemStack spawn1 = new ItemStack(Material.WOOL);
			ItemMeta spawn1meta = spawn1.getItemMeta();
			spawn1meta.setDisplayName("§aSpawn §e" + getConfig().getLong("Config.loc1") +" " + getConfig().getLong("Config.loc2") +" " + getConfig().getLong("Config.loc3"));
			spawn1.setItemMeta(spawn1meta);
			
			
			if (p.hasPermission("spawn.admin"))
			{
				ArrayList<String> desc = new ArrayList<String>();
				desc.add("§7Setze einfach den Spawn mit einem Klick auf das Papier");
			Inventory menue = Bukkit.createInventory(null, 9, "§bSpawn");
			
			
			ItemStack set = new ItemStack(Material.PAPER);
			ItemMeta setmeta = set.getItemMeta();
			setmeta.setDisplayName("§aSetze den Spawn");
			setmeta.setLore(desc);
			set.setItemMeta(setmeta);
			menue.setItem(4, set);
			
			// Slot 4 already holds the paper, so addItem places the wool in the first free slot,
			// which is slot 0.
			if("false".equals(getConfig().getString("Config.status")))
			{
		
			menue.remove(spawn1);		
			} else
			{
			
				menue.addItem(spawn1);
			}
			
			p.openInventory(menue);
			
			} else
			{
				
				p.sendMessage(prefix + "§cDu hast keine Rechte!");
			}
				
		}
		
		return false;
		
	}
	@EventHandler
	public void onKlick (InventoryClickEvent e)
	{
		Player p = (Player) e.getWhoClicked();
		// Any inventory with this title is treated as the spawn menu.
		if(e.getInventory().getName().equalsIgnoreCase("§bSpawn"))
		{
			if(e.getCurrentItem() == null)
			{
				return;
			}
			if(e.getCurrentItem().getType() == Material.PAPER)
			{
				if(p.hasPermission("spawn.admin"))
				{
					e.setCancelled(true);
					// The cast truncates toward zero, so an x of -3.7 is stored as -3, not -4.
					Long xcord = (long) p.getLocation().getX();
					getConfig().set("Config.loc1" , xcord);
					Long ycord = (long) p.getLocation().getY();
					getConfig().set("Config.loc2" , ycord);
					Long zcord = (long) p.getLocation().getZ();
					getConfig().set("Config.loc3", zcord);
					p.sendMessage(prefix + "§aDer Spawn wurde gesetzt!");
					// Setting status to "true" stops /spawn from refusing.
					getConfig().set("Config.status", "true");
					saveConfig();
					p.closeInventory();
					
			} else
			{
				e.setCancelled(true);
				p.sendMessage(prefix + "§cDu hast keine Rechte!");
				p.closeInventory();
			}
	
			}else if (e.getCurrentItem().getType() == Material.WOOL)
		{

			// This only stops the wool display item from being taken. Clicks on other items in the
			// menu are not cancelled.
			e.setCancelled(true);
		}
	}
	}
	

}
