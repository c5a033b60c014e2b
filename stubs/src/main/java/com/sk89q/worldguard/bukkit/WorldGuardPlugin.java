package com.sk89q.worldguard.bukkit;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the WorldGuard plug-in: nobody may build inside the cuboids listed under "regions"
 * in its config.yml, each six numbers x1 y1 z1 x2 y2 z2 with the corners included.
 */
public class WorldGuardPlugin extends JavaPlugin {
	public boolean canBuild(Player player, Block block) {
		return canBuild(player, new Location(block.getX(), block.getY(), block.getZ()));
	}

	public boolean canBuild(Player player, Location location) {
		List<?> regions = getConfig().getList("regions");
		if(regions == null) { return true; }
		for(Object region : regions) {
			List<?> c = (List<?>) region;
			if(inside(c, 0, location.getBlockX()) && inside(c, 1, location.getBlockY()) && inside(c, 2, location.getBlockZ())) {
				return false;
			}
		}
		return true;
	}

	private static boolean inside(List<?> corners, int axis, int value) {
		int a = ((Number) corners.get(axis)).intValue(), b = ((Number) corners.get(axis + 3)).intValue();
		return value >= Math.min(a, b) && value <= Math.max(a, b);
	}
}
