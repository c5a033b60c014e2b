/*
 * Each test starts a fresh server on a temporary folder, loads any plug-ins it is given and then
 * TreeCutter's compiled classes, and enables them all. It then drives them with console lines and
 * checks three things: block types in the world, the text of TreeCutter's config.yml, and what was
 * printed to standard output. Every tree is a column of logs at z 0 starting at y 64.
 */
package me.AlvaRel.TreeCutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

/** Drives TreeCutter the way the server does: its classes folder loaded, enabled and fed console lines. */
public class TreeCutterTest {
	/**
	 * Each test gets its own root, so config.yml and players.list never carry over from another
	 * test.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private Server server;

	/**
	 * The stream flushes on every println, so out already holds each line when count reads it
	 * straight after a command.
	 */
	@Before public void capture() { System.setOut(new PrintStream(out, true)); }
	@After public void restore() { System.setOut(stdout); }

	private void start(File... before) throws Exception {
		server = new Server(folder.getRoot());
		for(File plugin : before) { server.load(plugin); }
		// Plug-ins passed in before are loaded first, and enable follows load order, so they are
		// enabled ahead of TreeCutter.
		server.load(new File("target/classes"));
		server.enable();
	}

	private void run(String... lines) { for(String line : lines) { server.run(line); } }

	private File config(String plugin) { return new File(folder.getRoot(), "plugins/" + plugin + "/config.yml"); }

	private void write(String plugin, String text) throws Exception {
		// Creating the folder lets a test write a config before start, when the plug-in has not
		// made its folder yet.
		config(plugin).getParentFile().mkdirs();
		Files.writeString(config(plugin).toPath(), text);
	}

	private String config() throws Exception { return Files.readString(config("TreeCutter").toPath()); }

	/** Logs at x from y 64 up with the given data, and leaves on top when leaves is true. */
	private void tree(int x, int logs, boolean leaves, int data) {
		// For example, tree(0, 2, true, 0) puts logs at y 64 and 65 and leaves at 66.
		for(int y = 64; y < 64 + logs; y++) { run("set " + x + " " + y + " 0 LOG " + data); }
		if(leaves) { run("set " + x + " " + (64 + logs) + " 0 LEAVES"); }
	}

	private Material at(int x, int y) { return server.getWorld().getBlockAt(x, y, 0).getType(); }

	/**
	 * The limit -1 keeps trailing empty pieces, so pieces minus one is the number of matches, e.g.
	 * "a[TC]b[TC]" gives 3 pieces and 2 matches; quote stops [TC] being read as a character class.
	 */
	private int count(String text) { return out.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1; }

	@Test public void firstJoinGivesOneAxeAcrossRestarts() throws Exception {
		start();
		run("join alice Treecutter.getaxe", "join bob");
		assertTrue(config().contains("chopspermessage: 5"));
		assertTrue(new File(folder.getRoot(), "plugins/TreeCutter/players.list").exists());
		// Stopping and starting again reuses the same folder, so across both runs alice must get
		// exactly one axe and bob, who lacks Treecutter.getaxe, none.
		server.stop();
		start();
		run("join alice Treecutter.getaxe");
		assertEquals(1, count("alice got 271 x1"));
		assertEquals(0, count("bob got"));
	}

	@Test public void offAndOnAreForAdminPlayersOnly() throws Exception {
		start();
		run("join root Treecutter.admin Treecutter.axe", "join bob Treecutter.axe", "hold root 258");
		tree(0, 2, true, 0);
		tree(1, 2, true, 0);
		tree(2, 2, true, 0);
		// Neither bob's command nor the console's turns cutting off, since y 65 is still felled
		// afterwards.
		run("bob /treecutter off", "treecutter off", "break root 0 64 0");
		assertEquals(Material.AIR, at(0, 65));
		run("root /treecutter off", "break root 1 64 0");
		assertTrue(config().contains("enabled: false"));
		assertEquals(Material.LOG, at(1, 65));
		run("root /treecutter on", "break root 2 64 0");
		assertEquals(Material.AIR, at(2, 65));
	}

	@Test public void reloadReadsAnEditedAxePowerAndToolwear() throws Exception {
		start();
		run("join root Treecutter.admin Treecutter.axe", "hold root 258");
		// With power 2 the broken log uses one point, so only y 65 is cut and 66 stays; with
		// toolwear off the damage stays 0.
		write("TreeCutter", config().replace("258: 4", "258: 2").replace("toolwear: true", "toolwear: false"));
		tree(0, 3, true, 0);
		run("root /treecutter reload", "break root 0 64 0");
		assertEquals(Material.AIR, at(0, 65));
		assertEquals(Material.LOG, at(0, 66));
		assertEquals(0, server.getPlayer("root").getItemInHand().getDurability());
	}

	@Test public void axePowerCutsLowestLogsAndWearsTheAxe() throws Exception {
		start();
		run("join alice Treecutter.axe", "hold alice 258");
		// The default power 4 cuts 3 logs (65 to 67) and adds 3 damage; the column without leaves
		// is not cut and adds no wear.
		tree(0, 6, true, 0);
		tree(1, 3, false, 0);
		run("break alice 0 64 0", "break alice 1 64 0");
		assertEquals(Material.AIR, at(0, 67));
		assertEquals(Material.LOG, at(0, 68));
		assertEquals(Material.LOG, at(1, 65));
		assertEquals(3, server.getPlayer("alice").getItemInHand().getDurability());
	}

	@Test public void toolsNeedTheirPermission() throws Exception {
		write("TreeCutter", "axe:\n  nonaxe: 3\n");
		start();
		run("join carol Treecutter.any", "join dave", "join erin Treecutter.any", "hold erin 258");
		tree(0, 4, true, 0);
		// carol's empty hand with Treecutter.any fells 65 and 66 but leaves 67; dave has no
		// permission, and erin holds an approved axe without Treecutter.axe, so both breaks of 67
		// are cancelled.
		run("break carol 0 64 0", "break dave 0 67 0", "break erin 0 67 0");
		assertEquals(Material.AIR, at(0, 66));
		assertEquals(Material.LOG, at(0, 67));
		assertEquals(2, count("could not break 0 67 0"));
	}

	@Test public void jungleLogsNeedJungletree() throws Exception {
		start();
		run("join root Treecutter.admin Treecutter.axe", "hold root 258");
		tree(0, 2, true, 3);
		tree(1, 2, true, 3);
		// With jungletree off, data-3 logs are skipped; after the edit and reload, the second tree
		// is felled.
		run("break root 0 64 0");
		assertEquals(Material.LOG, at(0, 65));
		write("TreeCutter", config().replace("jungletree: false", "jungletree: true"));
		run("root /treecutter reload", "break root 1 64 0");
		assertEquals(Material.AIR, at(1, 65));
	}

	@Test public void noFellingInsideAWorldGuardRegion() throws Exception {
		// The cuboid spans x 0, y 0 to 100, z 0, so it covers column 0 only and column 1 is
		// felled.
		write("WorldGuard", "regions:\n- [0, 0, 0, 0, 100, 0]\n");
		// The location of the code source is the jar or folder holding WorldGuardPlugin, loaded as
		// a plug-in.
		start(new File(WorldGuardPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		run("join alice Treecutter.axe", "hold alice 258");
		tree(0, 2, true, 0);
		tree(1, 2, true, 0);
		run("break alice 0 64 0", "break alice 1 64 0");
		assertEquals(Material.LOG, at(0, 65));
		assertEquals(Material.AIR, at(1, 65));
	}

	@Test public void chopMessageComesAfterChopspermessageBreaks() throws Exception {
		write("TreeCutter", "chopspermessage: 2\n");
		start();
		run("join alice Treecutter.axe", "hold alice 258");
		String seen = "";
		for(int x = 0; x < 6; x++) {
			// Single logs without leaves are never felled, but each break still counts; the
			// running totals 0,0,1,1,1,2 mean a "[TC]" line appeared during the third and sixth
			// breaks.
			run("set " + x + " 64 0 LOG", "break alice " + x + " 64 0");
			seen += count("[TC]");
		}
		assertEquals("001112", seen);
	}
}
