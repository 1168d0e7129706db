/*
 * Tests a menu plugin whose item names and click commands come from its config.yml. start builds a
 * new Server over the temporary folder, loads the plugin and runs the lines, so two starts in one
 * test share that folder.
 */
package de.calbenia.main;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	String start(String... lines) throws Exception {
		Server server = new Server(dir.getRoot(), null);
		server.load(new File("target/classes"));
		return server.run(lines);
	}

	@Test
	public void cityOpensTheMenuAndItsClicksRunTheConfiguredCommands() throws Exception {
		String said = start("join alice", "alice /city", "alice click 0", "alice click 1", "alice click 2", "alice click 3");
		// Slots 0 to 2 dispatch /server, which no loaded plugin declares, so the server answers
		// Unknown command; slot 3 runs nothing.
		assertEquals("[alice] (opens §7CityBuild"
				+ ", 0: GRASS x1 \"§7CityBuild §aNormal\" [, §7CityBuild für normale Spieler, ]"
				+ ", 1: GOLD_BLOCK x1 \"§7CityBuild §6Premium\" [, §7CityBuild für §6Premium Spieler, ]"
				+ ", 2: DRAGON_EGG x1 \"§7CityBuild §bUltra\" [, §7CityBuild für §bUltra Spieler, ]"
				+ ", 3: GOLDEN_APPLE x1 \"§7CityBuild's\" [, §7Hier kannst du deinen CityBuild auswählen., ])\n"
				+ "[alice] Unknown command: /server\n[alice] (click 0 cancelled)\n"
				+ "[alice] Unknown command: /server\n[alice] (click 1 cancelled)\n"
				+ "[alice] Unknown command: /server\n[alice] (click 2 cancelled)\n"
				+ "[alice] (click 3 cancelled)\n", said);
	}

	@Test
	public void namesAndCommandsComeFromTheDataFolderAfterARestart() throws Exception {
		assertEquals("[console] §cDu musst ein Spieler sein.\n", start("/city"));
		File config = new File(dir.getRoot(), "plugins/CityBuild/config.yml");
		// The first item's name gets new & colour codes and its command becomes city.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("&aNormal", "&dEins&lX").replace("server citybuild-1", "city"));
		String said = start("join alice", "alice /city", "alice click 0");
		// There are two matches, with & turned into §: once in the menu /city opens, and again
		// when clicking slot 0 runs city.
		assertEquals(2, said.split("GRASS x1 \"§7CityBuild §dEins§lX\"").length - 1);
	}
}
