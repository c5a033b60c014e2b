/*
 * Permissions are only the names given at join, with no op or default permissions; messages print
 * to standard output.
 */
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the server API's Player: a name, the permissions given at join and the item in hand. */
public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final PlayerInventory inventory;
	private ItemStack itemInHand = new ItemStack(Material.AIR, 1);

	public Player(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = new HashSet<String>(permissions);
		this.inventory = new PlayerInventory(name);
	}

	public String getName() { return name; }
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public ItemStack getItemInHand() { return itemInHand; }
	public void setItemInHand(ItemStack item) { this.itemInHand = item; }
	public PlayerInventory getInventory() { return inventory; }

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
