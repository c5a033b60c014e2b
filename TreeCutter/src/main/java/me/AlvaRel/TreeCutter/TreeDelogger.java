/*
 * Plugin entry point that owns all shared state: config-derived fields, the gotAxe set, per-player
 * chop counters and one instance of each helper, each built with a reference back to this plugin.
 * onEnable sets the logger before anything logs, registers the listeners and command, loads the
 * config, then players.list, then looks up WorldGuard; onDisable saves the config and the players.
 */
package me.AlvaRel.TreeCutter;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TreeDelogger extends JavaPlugin {
	public Boolean WG_Installed, enabled, toolwear, jungletree;
	public static Logger Log;
	public List<String> msgs_choptree, msgs_easytree;
	public Integer chopspermsg;
	public String prefix = ChatColor.BLUE + "[TC] " + ChatColor.WHITE;
	public Set<String> gotAxe = new HashSet<String>();
	/**
	 * Stays null when WorldGuard is absent, which makes PlayerUtil.canBuild allow everything.
	 */
	public WorldGuardPlugin WorldGuard;
	
	public DLBlockListener blockListener = new DLBlockListener(this);
	public PlayerListener playerListener = new PlayerListener(this);	
	public Configuration Config = new Configuration(this);
	public Commands Commands = new Commands(this);
	public PlayerUtil PlayerUtil = new PlayerUtil(this);
	/**
	 * Keyed by player name and held only in memory, so counts start over after a restart.
	 */
	public HashMap<String, Integer> map_chopCount = new HashMap<String, Integer>();
	public HashMap<String, Integer> map_easyCount = new HashMap<String, Integer>();
	
	@SuppressWarnings("all")
	private WorldGuardPlugin getWorldGuard() {
		  Plugin WorldGuard = getServer().getPluginManager().getPlugin("WorldGuard");
		  // The instanceof check also rejects a plugin registered under that name that is not a
		  // WorldGuardPlugin.
		  if(WorldGuard == null || !(WorldGuard instanceof WorldGuardPlugin)) {
			  this.Log.warning("WorldGuard not found.");
			  this.WG_Installed = false;
		      return null;
		  }
		  this.Log.info("WorldGuard found.");
		  this.WG_Installed = true;
		  return (WorldGuardPlugin) WorldGuard;
	}

	public void onDisable() {	
		saveConfig();
		PluginDescriptionFile pdf = this.getDescription();
		this.PlayerUtil.savePlayers();
		this.Log.info(pdf.getVersion() + " is disabled");
	}
	
	public void onEnable() {
		this.Log = getLogger();
		PluginDescriptionFile pdf = this.getDescription();
		this.Log.info(pdf.getVersion() + " is enabled.");
		PluginManager pm = getServer().getPluginManager();		
		pm.registerEvents(this.blockListener, this);
		pm.registerEvents(this.playerListener, this);
		getCommand("treecutter").setExecutor(this.Commands);
		this.Config.LoadConfig();
		this.PlayerUtil.loadPlayers();
		this.WorldGuard = getWorldGuard();
	}
}
