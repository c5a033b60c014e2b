package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the game server: one world, the plug-ins under plugins/ and a console that reads
 * lines such as "join NAME PERMISSION...", "hold NAME ID", "set X Y Z MATERIAL [DATA]",
 * "break NAME X Y Z", "NAME /LABEL ARGS..." and "stop" (see the README).
 */
public class Server {
	private final File folder;
	private final World world = new World();
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final CommandSender console = message -> System.out.println(message);

	public Server(File folder) { this.folder = folder; }

	public File getWorldContainer() { return folder; }
	public World getWorld() { return world; }
	public PluginManager getPluginManager() { return pluginManager; }
	public Command getPluginCommand(String name) { return commands.get(name.toLowerCase()); }
	public Player getPlayer(String name) { return players.get(name); }

	/** Loads one plug-in from a jar or a classes folder and takes in the commands its plugin.yml declares. */
	public Plugin load(File file) throws Exception {
		Plugin plugin = pluginManager.loadPlugin(file);
		for(Object name : plugin.getDescription().getCommands().keySet()) {
			commands.put(String.valueOf(name).toLowerCase(), new Command(String.valueOf(name)));
		}
		return plugin;
	}

	public void enable() {
		for(Plugin plugin : pluginManager.getPlugins()) { plugin.onEnable(); }
	}

	public void stop() {
		for(Plugin plugin : pluginManager.getPlugins()) { plugin.onDisable(); }
	}

	/** Runs one console line. */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		if(w[0].isEmpty()) { return; }
		if(w[0].equals("join")) {
			Player player = new Player(w[1], Arrays.asList(w).subList(2, w.length));
			players.put(w[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if(w[0].equals("hold")) {
			getPlayer(w[1]).setItemInHand(new ItemStack(Integer.parseInt(w[2]), 1));
		} else if(w[0].equals("set")) {
			Block block = blockAt(w, 1);
			block.setType(Material.valueOf(w[4]));
			block.setData((byte) (w.length > 5 ? Integer.parseInt(w[5]) : 0));
		} else if(w[0].equals("break")) {
			Player player = getPlayer(w[1]);
			Block block = blockAt(w, 2);
			BlockBreakEvent event = new BlockBreakEvent(block, player);
			pluginManager.callEvent(event);
			String at = w[2] + " " + w[3] + " " + w[4];
			if(event.isCancelled()) {
				System.out.println(w[1] + " could not break " + at);
			} else {
				block.setType(Material.AIR);
				block.setData((byte) 0);
				ItemStack hand = player.getItemInHand();
				System.out.println(w[1] + " broke " + at + ", holding " + hand.getTypeId() + " damage " + hand.getDurability());
			}
		} else if(w.length > 1 && w[1].startsWith("/")) {
			dispatch(getPlayer(w[0]), w, 1);
		} else {
			dispatch(console, w, 0);
		}
	}

	/** The block at the three coordinates in w from index from on. */
	private Block blockAt(String[] w, int from) {
		return world.getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	private void dispatch(CommandSender sender, String[] w, int at) {
		String label = w[at].startsWith("/") ? w[at].substring(1) : w[at];
		Command command = getPluginCommand(label);
		if(command == null) {
			System.out.println("Unknown command");
		} else {
			command.execute(sender, label, Arrays.copyOfRange(w, at + 1, w.length));
		}
	}

	/** Loads plugins/*.jar in the working folder, enables them and runs console lines until "stop". */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if(jars != null) {
			Arrays.sort(jars);
			for(File jar : jars) { server.load(jar); }
		}
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.run(line);
			} catch(RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		server.stop();
	}
}
