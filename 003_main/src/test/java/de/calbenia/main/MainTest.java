/*
 * Tests a plugin whose commands create, gutschein and remove manage codes, with admin holding all
 * three permissions and bob none. A created code is redeemed once for enchanted diamonds,
 * announced to everyone online with a sound, and is gone afterwards. The last test also stops the
 * server to check the disable message.
 */
package de.calbenia.main;

import static org.junit.Assert.assertEquals;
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
	String prefix = "§7[§aGut§cschein§7] ";

	@Before
	public void load() throws Exception {
		server = new Server(dir.getRoot(), null);
		server.load(new File("target/classes"));
		// The enable message printed during load is only returned by this first run, so the check
		// belongs here.
		assertTrue(server.run("join admin gutschein.create gutschein.use gutschein.remove", "join bob").contains("[console] " + prefix + "§7Das Plugin wurde §aAktiviert"));
	}

	@Test
	public void createAddsEachCodeOnce() {
		assertEquals("[admin] " + prefix + "§7Der Gutschein §eA1 §7wurde hinzugefügt!\n", server.run("admin /create A1"));
		assertEquals("[admin] " + prefix + "§cDieser Gutschein existier bereits!\n", server.run("admin /create A1"));
		// No argument and two arguments both get the usage line, once per typed line.
		assertEquals(("[admin] " + prefix + "§7/create <Code>\n").repeat(2), server.run("admin /create", "admin /create A B"));
		assertEquals("[bob] " + prefix + "§cDu hast keine Rechte!\n", server.run("bob /create B2"));
		assertEquals("[console] " + prefix + "§cDu musst ein Spieler sein.\n", server.run("/create B2"));
	}

	@Test
	public void redeemingGivesDiamondsAndUsesTheCodeUp() {
		server.run("admin /create A1");
		String said = server.run("admin /gutschein A1");
		// admin's own inventory has him as holder, so addItem prints what he receives right after
		// the success message.
		assertTrue(said.startsWith("[admin] " + prefix + "§7Dein Gutschein wurde §aerfolgreich §7eingelöst!\n[admin] (receives DIAMOND x64 {PROTECTION_ENVIRONMENTAL=10, DAMAGE_ALL=10})\n"));
		// Messages to everyone go out in join order, admin before bob, since online players keep
		// the order in which they joined.
		assertTrue(said.contains("[bob] " + prefix + "§eadmin §7hat einen Gutschein eingelöst!\n[admin] " + prefix + "§cEr erhält nun wertvolle Items.\n[bob] " + prefix + "§cEr erhält nun wertvolle Items.\n"));
		assertTrue(said.endsWith("[admin] (hears WITHER_DEATH)\n[bob] (hears WITHER_DEATH)\n"));
		assertEquals(("[admin] " + prefix + "§cDiesen Gutschein gibt es nicht!\n").repeat(2), server.run("admin /gutschein A1", "admin /gutschein ZZ"));
		assertEquals(("[admin] " + prefix + "§7/gutschein <Nummer>\n").repeat(2), server.run("admin /gutschein", "admin /gutschein A B"));
		assertEquals("[bob] " + prefix + "§cDu hast keine Rechte!\n", server.run("bob /gutschein A1"));
	}

	@Test
	public void removeDeletesACode() {
		server.run("admin /create B2");
		assertEquals("[bob] " + prefix + "§cDu hast keine Rechte!\n", server.run("bob /remove B2"));
		assertEquals("[admin] " + prefix + "§7Der Gutschein wurde gelöscht!\n", server.run("admin /remove B2"));
		assertEquals(("[admin] " + prefix + "§cDiesen Gutschein gibt es nicht!\n").repeat(2), server.run("admin /remove B2", "admin /gutschein B2"));
		assertEquals("[admin] " + prefix + "§7/remove <Code>\n", server.run("admin /remove"));
		// stop calls onDisable, and its message waits in the log for the next run.
		server.stop();
		assertEquals("[console] " + prefix + "§7Das Plugin wurde §cDeaktivert\n", server.run());
	}
}
