/*
 * Helpers shared by the listeners: WorldGuard build checks, axe power lookup from the config, the
 * players.list file behind the gotAxe set, and per-player chop counters that send a random config
 * message at set intervals. All state lives on the plugin object.
 */
package me.AlvaRel.TreeCutter;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerUtil {
	private final TreeDelogger plugin;
	public PlayerUtil(TreeDelogger instance) {
		this.plugin = instance;
	}
	
	public Boolean canBuild(Player player, Block block) {
		// Without WorldGuard every location counts as buildable.
		if(this.plugin.WorldGuard == null) {
			return true;
		}
		return this.plugin.WorldGuard.canBuild(player, block);
	}
	
	public Boolean canBuild(Player player, Location location) {
		if(this.plugin.WorldGuard == null) {
			return true;
		}
		return this.plugin.WorldGuard.canBuild(player, location);
	}
	
//	Gets the tree chopping capacity of an axe (adjust on configuration)
	public Integer getAxePower(int tool) {
		// Lookup order is axe.<id>, then axe.nonaxe, then 1; no entry for the item and nonaxe 2
		// gives 2. The casts need integer values in the config.
		Integer nonAxe = (Integer) plugin.Config.getProp("axe.nonaxe");
		Integer axePower = (Integer) plugin.Config.getProp("axe." + tool);
		
		if(axePower == null) {
			if(nonAxe == null) {
				return 1;
			} else {
				return nonAxe;
			}
		} else {
			return axePower;
		}
	}
	
	public String getDataDir() {
		return plugin.getDataFolder().toString();
	}
	
	public Boolean hasApprovedTool(int tool) {
		// Approval means only that an axe.<id> entry exists; its value is not checked.
		Integer axePower = (Integer) plugin.Config.getProp("axe." + tool);
		if(axePower == null) {
			return false;
		} else {
			return true;
		}
	}
	
	public void loadPlayers() {
		try {
			// One player name per line; a missing file is created empty, so first startup reads
			// nothing.
			File playersFile = new File(this.getDataDir() + "/players.list");
			if(!playersFile.exists()) {
				playersFile.createNewFile();
			}
			
			FileInputStream fstream = new FileInputStream(playersFile);
			DataInputStream in = new DataInputStream(fstream);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String strLine;
				while((strLine = br.readLine()) !=null) {
					this.plugin.gotAxe.add(strLine);
				}
				in.close();
		} catch (Exception e) {
			// A read failure is printed and keeps the names read before it in gotAxe.
			System.out.println("Error: " + e.getMessage());
		}
	}

	public void savePlayers() {
			try {
			File playersFile = new File(this.getDataDir() + "/players.list");
			if(!playersFile.exists()) {
				playersFile.createNewFile();
			}
			
			// FileWriter truncates, so each save rewrites the full set.
			FileWriter playersfile = new FileWriter(playersFile);
			PrintWriter playerlist = new PrintWriter(playersfile);
			for (String player : plugin.gotAxe) {
				playerlist.println(player);
			}
			playerlist.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
//  This methods counts created type of trees choped by a player and sends message
	public void updateChopCount(Player player, String type) {
		String playerName = player.getName();
		String message = "";
		Random rand = new Random();
		
		// A chopspermsg of zero or less turns counting and messages off.
		if(this.plugin.chopspermsg > 0) {
			if(type.equals("easy")) { 
				Integer playerCount = this.plugin.map_easyCount.get(playerName);
				// The first chop stores 1; a message fires when the count already equals
				// chopspermsg, then resets it to 0, so with 3 messages come on chops 4, 8 and 12.
				// The message list must be non-empty, as nextInt needs a positive bound.
				if(playerCount == null) { this.plugin.map_easyCount.put(playerName, 1); } 
				else if(playerCount.intValue() == this.plugin.chopspermsg.intValue()) {
					Integer numMessages = this.plugin.msgs_easytree.size();
					message = this.plugin.msgs_easytree.get(rand.nextInt(numMessages));
					this.plugin.map_easyCount.put(playerName, 0);
					player.sendMessage(this.plugin.prefix + message);
				} else { this.plugin.map_easyCount.put(playerName, playerCount+=1); }
			}
			
			if(type.equals("chop")) { 
				Integer playerCount = this.plugin.map_chopCount.get(playerName);
				if(playerCount == null) { this.plugin.map_chopCount.put(playerName, 1); } 
				else if(playerCount.intValue() == this.plugin.chopspermsg.intValue()) {
					Integer numMessages = this.plugin.msgs_choptree.size();
					message = this.plugin.msgs_choptree.get(rand.nextInt(numMessages));
					this.plugin.map_chopCount.put(playerName, 0);
					player.sendMessage(this.plugin.prefix + message);
				} else { this.plugin.map_chopCount.put(playerName, playerCount+=1); }
			}
		}
	}
}
