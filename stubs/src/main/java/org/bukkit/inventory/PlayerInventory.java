package org.bukkit.inventory;

/** Stand-in for the server API's PlayerInventory: says what its owner was given. */
public class PlayerInventory {
	private final String owner;

	public PlayerInventory(String owner) { this.owner = owner; }

	public void addItem(ItemStack item) {
		System.out.println(owner + " got " + item.getTypeId() + " x" + item.getAmount());
	}
}
