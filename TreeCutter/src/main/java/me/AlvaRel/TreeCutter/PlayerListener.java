/*
 * Gives a player one wooden axe the first time they join holding the Treecutter.getaxe permission.
 * Names already in the plugin's gotAxe set are skipped; otherwise the name is added after the axe
 * is given and the whole set is written straight to players.list, so the record survives a
 * restart.
 */
package me.AlvaRel.TreeCutter;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

//  This class is for giving new players a wooden axe at the first join.
public class PlayerListener implements Listener {
	private final TreeDelogger plugin;
	public PlayerListener(TreeDelogger instance) { this.plugin = instance; }

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		String playerName = player.getName();
		PlayerInventory inventory = player.getInventory();
		
		ItemStack WOOD_AXE = new ItemStack(Material.WOOD_AXE,1);
		
		if(!plugin.gotAxe.contains(playerName) && player.hasPermission("Treecutter.getaxe")) {
//			Should stop getting duplicated axes
			inventory.addItem(WOOD_AXE);
			player.sendMessage(ChatColor.GOLD + "You recieved an wooden axe on your first join! Have fun!");
			this.plugin.gotAxe.add(playerName);
			plugin.PlayerUtil.savePlayers();
		}
	}
}
