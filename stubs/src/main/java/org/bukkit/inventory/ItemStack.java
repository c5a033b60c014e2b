package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for the server API's ItemStack: a type id, an amount and a durability (damage). */
public class ItemStack {
	private final int typeId;
	private final int amount;
	private short durability;

	public ItemStack(Material type, int amount) { this(type.getId(), amount); }

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public int getTypeId() { return typeId; }
	public Material getType() { return Material.getMaterial(typeId); }
	public int getAmount() { return amount; }
	public short getDurability() { return durability; }
	public void setDurability(short durability) { this.durability = durability; }
}
