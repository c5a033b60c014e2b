package org.bukkit;

/** Stand-in for the server API's Material: the types TreeCutter names, with their numeric ids. */
public enum Material {
	AIR(0), LOG(17), LEAVES(18), WOOD_AXE(271);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }

	/** The type with this id, or null when none is listed here. */
	public static Material getMaterial(int id) {
		for(Material material : values()) {
			if(material.id == id) { return material; }
		}
		return null;
	}
}
