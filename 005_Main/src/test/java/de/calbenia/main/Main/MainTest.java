/*
 * Tests a chat plugin with mod (cm.mute, cm.clear) and bob joined before each test. /cm mute
 * switches the chat mute on and off, /cc clears every screen, and both bob and the console are
 * refused.
 */
package de.calbenia.main.Main;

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
	String prefix = "§7[§eChatManager§7] ";

	@Before
	public void load() throws Exception {
		server = new Server(dir.getRoot(), null);
		server.load(new File("target/classes"));
		server.run("join mod cm.mute cm.clear", "join bob");
	}

	@Test
	public void muteStopsTheChatUntilUnmuted() {
		// A line without a slash becomes a chat event; when nothing cancels it, the server sends
		// it to each online player.
		assertEquals("[mod] <bob> hallo\n[bob] <bob> hallo\n", server.run("bob hallo"));
		assertEquals("[bob] " + prefix + "§cDu hast keine Rechte!\n", server.run("bob /cm mute"));
		assertEquals(("[mod] " + prefix + "§e/cm mute\n").repeat(2), server.run("mod /cm", "mod /cm mute x"));
		assertEquals("[mod] " + prefix + "§7Der Chat wurde nun gemuted!\n[mod] " + prefix + "§7Der Chat wurde von §emod §7gemuted!\n[bob] " + prefix + "§7Der Chat wurde von §emod §7gemuted!\n", server.run("mod /cm mute"));
		// While muted, the event is cancelled: only bob is answered and nobody sees the line.
		assertEquals("[bob] " + prefix + "§7Der Chat ist gemuted!\n", server.run("bob hallo"));
		assertTrue(server.run("mod /cm mute").contains("[bob] " + prefix + "§7Der Chat wurde von §emod §7unmuted!\n"));
		assertEquals("[mod] <bob> da\n[bob] <bob> da\n", server.run("bob da"));
	}

	@Test
	public void ccClearsEveryScreen() {
		assertEquals("[bob] " + prefix + "§cDu hast keine Rechte!\n", server.run("bob /cc"));
		// 105 empty lines per player, each pair mod then bob, come before the message to both.
		String cleared = "[mod] \n[bob] \n".repeat(105) + "[mod] " + prefix + "§7Der Chat wurde von §emod §7geleert!\n[bob] " + prefix + "§7Der Chat wurde von §emod §7geleert!\n";
		assertEquals(cleared, server.run("mod /cc"));
	}

	@Test
	public void consoleMustBeAPlayer() {
		assertEquals("[console] " + prefix + "§cDu musst ein Spieler sein.\n", server.run("/cm"));
		// Nothing from mod's /cc goes to the console.
		assertFalse(server.run("mod /cc").contains("[console]"));
	}
}
