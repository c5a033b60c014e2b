/*
 * Handles block breaks so that felling one log with an axe also breaks the column of logs directly
 * above it, and otherwise restricts log breaking by permission. The listener keeps no state; each
 * event is judged only by the block type, the player's two permissions and the material name of
 * the held item.
 */
package me.AlvaRel.TreeCutter;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class DLBlockListener implements Listener {

	
	
	@EventHandler
public void onBlockBreak(BlockBreakEvent event) {
		// An already cancelled break is left alone, so no logs above it are felled.
		if (event.isCancelled()) return;
		Block b = event.getBlock();
		Player ply = event.getPlayer();
		World wld = event.getBlock().getWorld();
	
	
	if (b== null ||ply == null||wld==null) {
		TreeDelogger.Log.info("There is an error while trying to process break event: null");
		return;
    }
	// Only LOG blocks are handled; all other block breaks pass through unchanged.
	if (b.getType()== Material.LOG) {
    	if ((ply.hasPermission("Treecutter.axe"))||ply.hasPermission("Treecutter.any"))
    	{
           // For example, DIAMOND_AXE gives "diamond_axe" and matches, but DIAMOND_PICKAXE gives
           // "diamond_pickaxe" and does not.
           if (ply.getItemInHand().getType().name().toLowerCase().endsWith("_axe")) {
        	  
        	   if (!ply.getItemInHand().getType().name().toLowerCase().contains("")) {
        		   ply.hasPermission("Treecutter.any");
        	   }
        	   
        	// The search starts one block up because the event itself removes the broken block.
        	int offset = 1;
        	boolean repeat = true;
        	   // Break every log stacked directly above the broken one
        	   while(repeat) {
        		   Block above = b.getRelative( 0, offset, 0);
        		   if (above == null) return;
        		   else {
        			   // With three logs stacked above, offsets 1 to 3 are broken and offset 4
        			   // ends the loop.
        			   if(above.getType()== Material.LOG) above.breakNaturally();
        			   else repeat = false;
        			   ++offset;
        		   }
        	   }
        	   
        	   // Returning without cancelling lets the original log break go ahead.
        	   return;
           }
        }
           // Reached without permission or axe: a non-axe item cancels the break unless the player has
           // Treecutter.any, and an axe without permission also warns the player.
           if (!ply.getItemInHand().getType().name().toLowerCase().endsWith("_axe")) {
               if(!ply.hasPermission("Treecutter.any")){
                   event.setCancelled(true); 
               }
           } else
        if(ply.getItemInHand().getType().name().toLowerCase().contains("axe")) {
     	   ply.sendMessage(ChatColor.DARK_RED + "You don't have permissions to use axe!");
     	   event.setCancelled(true);
     	   return;
     	  }		
    	}
	}

	
	
	public DLBlockListener() {
		
	}
}
