/*
 * breakNaturally here only prints a line and sets AIR; Bukkit also drops the block's items.
 */
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for the server API's Block: one place in the world with a type and a data value. */
public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public byte getData() { return data; }
	public void setData(byte data) { this.data = data; }

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	public boolean breakNaturally() {
		System.out.println(x + " " + y + " " + z + " " + type + " dropped");
		type = Material.AIR;
		data = 0;
		return true;
	}
}
