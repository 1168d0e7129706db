/*
 * Loads the plugin from target/classes into a Server rooted in a temporary folder, types player
 * and console lines into it and checks the printed text. Each test starts from load(), which
 * builds a fresh server. The second test calls load() again partway through to start another
 * server over the same folder, then checks that the build checks are still on.
 */
package de.calbenia.main;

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
	/**
	 * Most plugin replies start with this prefix; the refusal to break a block is asserted without
	 * it.
	 */
	String prefix = "§7[§bAntiBuild§7] ";

	@Before
	public void load() throws Exception {
		// With no PrintStream the server keeps what it prints, and run hands it back.
		server = new Server(dir.getRoot(), null);
		server.load(new File("target/classes"));
	}

	@Test
	public void enablesAndAnswersBuild() {
		// join takes a name and then permission nodes, so bob has none.
		String said = server.run("join admin build.toggle", "join bob", "admin /build", "bob /build togglecheck", "/build");
		assertTrue(said.contains("[console] " + prefix + "§aDas Plugin wurde geladen!\n[console] " + prefix + "§aEvents wurden geladen!"));
		assertTrue(new File(dir.getRoot(), "plugins/AntiBuild/config.yml").exists());
		assertTrue(said.contains("[admin] " + prefix + "§e/build togglecheck"));
		assertTrue(said.contains("[bob] " + prefix + "§cDu hast keine Rechte!"));
		assertTrue(said.contains("[console] " + prefix + "§cDu musst ein Spieler sein."));
	}

	@Test
	public void togglecheckStopsBreakingAndPlacingWithoutPermission() throws Exception {
		server.run("join admin build.toggle build.lobby", "join bob");
		assertTrue(server.run("admin /build togglecheck").contains("[admin] " + prefix + "§aDie Checks sind nun angeschalten!"));
		String said = server.run("bob break grass", "admin break grass", "bob place grass", "admin place grass");
		assertTrue(said.contains("[bob] §cDu darfst den Block §eGRASS §cnicht abbauen!\n[bob] (break grass cancelled)"));
		assertTrue(said.contains("[admin] (break grass)\n"));
		assertTrue(said.contains("[bob] " + prefix + "§cDu darfst den Block §eGRASS §cnicht platzieren!\n[bob] (place grass cancelled)"));
		assertTrue(said.contains("[admin] (place grass)\n"));
		load();
		said = server.run("join bob", "bob break grass", "join admin2 build.toggle", "admin2 /build togglecheck", "bob place grass");
		assertTrue(said.contains("[bob] (break grass cancelled)"));
		assertTrue(said.contains("[admin2] " + prefix + "§cDie Checks sind nun ausgeschalten!") && said.endsWith("[bob] (place grass)\n"));
	}
}
