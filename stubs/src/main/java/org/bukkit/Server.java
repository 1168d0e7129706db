// Stand-in for the Minecraft server (not its code) and for Bukkit's Server type: it loads plugin jars
// as a server does and takes typed console lines for the players and the console (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A concrete class, while Bukkit's Server is an interface; here it also loads plugins, reads typed
 * lines, fires events and runs scheduled tasks itself.
 */
public class Server {
	public final File dir;
	public final Map<String, Command> commands = new HashMap<>();
	/** The name of the plugin being created. */
	public String loading;
	private final PrintStream out;
	private final StringBuilder log = new StringBuilder();
	private final World world = new World("world");
	private final CommandSender console = new CommandSender("console");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Collection<Player> online = Collections.unmodifiableCollection(players.values());
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Entry<Long, Runnable>> tasks = new ArrayList<>();
	private long ticks;

	/** A server in that working folder, printing to out, or, with none, keeping what it prints for run. */
	public Server(File dir, PrintStream out) {
		this.dir = dir;
		this.out = out;
		// Each new Server replaces the static one, while Bukkit's setServer refuses to set a
		// second one.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		for (String jar : args) {
			server.load(new File(jar));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				server.report(e);
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		// 20 ticks a second, and the typed lines between them
		for (long next = System.currentTimeMillis();;) {
			String line = lines.poll(next - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
			if (line == null) {
				server.tick(1);
				next += 50;
			} else if (line.trim().equals("stop")) {
				break;
			} else {
				server.line(line);
			}
		}
		server.stop();
	}

	/** Loads a plugin from its jar or classes folder: plugin.yml, its main class in a class loader of its own, its commands, onEnable. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		loading = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(name, new Command(name, plugin));
		}
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Only calls onDisable; listeners and scheduled tasks stay, unlike Bukkit, which drops a
	 * disabled plugin's listeners and cancels its tasks.
	 */
	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** Runs the lines typed on the console, and gives what the server printed since the last call. */
	public String run(String... lines) {
		for (String line : lines) {
			line(line);
		}
		String printed = log.toString();
		log.setLength(0);
		return printed;
	}

	/** One typed console line. */
	public void line(String line) {
		try {
			String[] words = line.trim().split(" +");
			if (line.startsWith("/")) {
				dispatch(console, line.substring(1));
			} else if (words[0].equals("join")) {
				players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length), new Location(world, 0, 64, 0)));
			} else {
				Player player = players.get(words[0]);
				String said = line.trim().substring(words[0].length()).trim();
				if (player == null) {
					console.sendMessage("Unknown player: " + words[0]);
				} else if (said.startsWith("/")) {
					player.performCommand(said.substring(1));
				} else if (words[1].matches("click|break|place")) {
					Event event;
					if (words[1].equals("click")) {
						Inventory inventory = player.open != null ? player.open : player.getInventory();
						event = new InventoryClickEvent(player, inventory, inventory.getItem(Integer.parseInt(words[2])));
					} else {
						Block block = new Block(Material.valueOf(words[2].toUpperCase()));
						event = words[1].equals("break") ? new BlockBreakEvent(player, block) : new BlockPlaceEvent(player, block);
					}
					player.show(said + (call(event) ? "" : " cancelled"));
				} else if (words[1].equals("move")) {
					player.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				} else if (call(new AsyncPlayerChatEvent(player))) {
					for (Player all : online) {
						all.sendMessage("<" + player.getDisplayName() + "> " + said);
					}
				}
			}
		} catch (RuntimeException e) {
			report(e);
		}
	}

	/** Runs a command for the console or a player; an unknown one is answered. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** Hands the event to each @EventHandler method of its type; true unless it was cancelled. */
	public boolean call(Event event) {
		// Handlers run in registration order with no priorities, while Bukkit orders them by
		// EventPriority.
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						report(e);
					}
				}
			}
		}
		return !event.isCancelled();
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			ticks++;
			for (Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
				if (task.getKey() <= ticks) {
					tasks.remove(task);
					try {
						task.getValue().run();
					} catch (RuntimeException e) {
						report(e);
					}
				}
			}
		}
	}

	public void print(String text) {
		if (out != null) {
			out.println(text);
		} else {
			log.append(text).append('\n');
		}
	}

	void report(Throwable e) {
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		print(trace.toString().trim());
	}

	public Collection<Player> getOnlinePlayers() {
		return online;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * The server itself acts as the plugin manager here.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Returns nothing, where Bukkit returns a task id, and the plugin argument is ignored.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new SimpleEntry<>(ticks + delay, task));
	}
}
