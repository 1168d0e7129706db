/*
 * Tests a spawn plugin in a fresh Server per test, with admin (spawn.admin) and bob joined in
 * load(). Time passes only through tick, so delayed teleports are checked tick by tick. load() is
 * called again to check that the spawn outlasts a new server over the same folder.
 */
package de.calbenia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	Server server;
	String prefix = "§7[§bSpawn§7] ";

	@Before
	public void load() throws Exception {
		server = new Server(dir.getRoot(), null);
		server.load(new File("target/classes"));
		// The returned text is dropped, which also clears the load messages, so each test sees
		// only its own output.
		server.run("join admin spawn.admin", "join bob");
	}

	@Test
	public void spawnIsRefusedBeforeItIsSet() {
		assertTrue(server.run("bob /spawn").contains("[bob] " + prefix + "§cDer Spawn wurde noch nicht gesetzt."));
		server.tick(200);
		assertEquals("", server.run());
	}

	@Test
	public void setspawnMenuNeedsAdmin() {
		assertEquals("[bob] " + prefix + "§cDu hast keine Rechte!\n", server.run("bob /setspawn"));
		assertEquals("[console] " + prefix + "§cDu musst ein Spieler sein.\n", server.run("/spawn"));
		assertEquals("[admin] (opens §bSpawn, 4: PAPER x1 \"§aSetze den Spawn\" [§7Setze einfach den Spawn mit einem Klick auf das Papier])\n", server.run("admin /setspawn"));
	}

	@Test
	public void paperSetsSpawnAndSpawnTeleportsThereAfterDelay() throws Exception {
		server.run("admin move 10.7 65 -3.2", "admin /setspawn");
		assertEquals("[admin] (click 0)\n", server.run("admin click 0"));
		assertEquals("[admin] " + prefix + "§aDer Spawn wurde gesetzt!\n[admin] (closes the inventory)\n[admin] (click 4 cancelled)\n", server.run("admin click 4"));
		String said = server.run("admin move 100 70 100", "admin /setspawn", "admin click 0");
		// The saved spawn is cut toward zero: 10.7 and -3.2 became 10 and -3, as the later
		// teleport also shows.
		assertTrue(said.contains(", 0: WOOL x1 \"§aSpawn §e10 65 -3\", 4: PAPER"));
		assertTrue(said.contains("[admin] (click 0 cancelled)"));
		assertEquals("[bob] " + prefix + "§6Teleport in ein paar Sekunden.\n", server.run("bob /spawn"));
		// No teleport after 89 ticks and one after the 90th, so the delay is exactly 90 ticks.
		server.tick(89);
		assertFalse(server.run().contains("teleported"));
		server.tick(1);
		assertEquals("[bob] (teleported to 10.0 65.0 -3.0 in world)\n[bob] " + prefix + "§7Willkommen am Spawn.\n", server.run());
		load();
		server.run("bob /spawn");
		server.tick(90);
		assertTrue(server.run().contains("[bob] (teleported to 10.0 65.0 -3.0 in world)"));
	}
}
