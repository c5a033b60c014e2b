/*
 * Turns one broken log into a partial tree fell. When a player breaks a log, onBlockBreak checks
 * the enabled flag, build rights, permissions and the held tool, and cutTree then breaks more logs
 * straight above it, capped by the tool's configured power. The chop counter in PlayerUtil is
 * bumped as "easy" for approved tools or "chop" for any other item.
 */
package me.AlvaRel.TreeCutter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class DLBlockListener implements Listener {
	private final TreeDelogger plugin;
	
	public DLBlockListener(TreeDelogger instance) {
		this.plugin = instance;
	}
	
//	This method finds the trunk of the tree and cuts it only if it has leaves at top
	private void cutTree(String playerName, Block start, Integer axePower) {
		List<Block> logList = new ArrayList<Block>();
		// Scanning starts one block up because the event already breaks the start block; only an
		// unbroken column of LOG ending in LEAVES is cut.
		int i = 1;
		// The broken block uses one point of power, so power 4 leaves 3 extra logs and power 1
		// leaves none.
		axePower -= 1;
		boolean logs = true;
		boolean cut = false;
		
		while(logs) {
			Block above = start.getRelative(0, i, 0);
			if(above == null) { 
				break;
			}
			else if(above.getType() == Material.LOG) { 
				logList.add(above);
				i++;
				continue;
			}
			else if(above.getType() == Material.LEAVES) { 
				cut = true;
				logs = false; 
			}
			break;
		}
		if(cut) {
//			Axe wear
			Player player = this.plugin.getServer().getPlayer(playerName);
			ItemStack item = player.getItemInHand();
			Short itemDur = item.getDurability();
			// With toolwear on, wear equals the reduced power whatever number of logs is actually cut,
			// e.g. power 4 adds 3 damage.
			if(plugin.toolwear) { item.setDurability((short) (itemDur + axePower)); }
			
//			Breaking the logs by the player axe (upgrades from config file)
			int logAmount = logList.size();
			// Logs break lowest first; with 3 power left and 5 logs above, only the 3 nearest the
			// ground drop.
			if(logAmount > axePower) {
				for(int j = 0 ; j < axePower ; j++) {
					Block b = logList.get(j);
					b.breakNaturally();
				}
			} else {
				for(Block b : logList) {
					b.breakNaturally();
				}
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		if(event.isCancelled()) { return; }
		
		Block block = event.getBlock();
		byte blockType = block.getData();
		Player player = event.getPlayer();
		String playerName = player.getName();
		World world = event.getBlock().getWorld();
		Boolean jungleallowed = false;
		
		// A log with data value 3 only passes the later type check when the jungletree setting is
		// on.
		if(blockType == 3 && plugin.jungletree) { jungleallowed = true; }
//		if not enabled or not inside allowed region...
		if((Boolean) plugin.Config.getProp("enabled") != true || plugin.PlayerUtil.canBuild(player, block) != true) {
			return;
		}
		
		Integer tool = player.getItemInHand().getTypeId();
		// A tool with no axe.<id> entry gets the axe.nonaxe power, or 1 if that is unset too.
		Integer axepower = plugin.PlayerUtil.getAxePower(tool);
		Boolean approvedTool = plugin.PlayerUtil.hasApprovedTool(tool);
		
		if(block == null || player == null || world == null) {
			this.plugin.Log.info(this.plugin.prefix + "There is an error while trying to process break event: null");
			return;
		}
		
		if(block.getType() == Material.LOG && (blockType != 3 || jungleallowed)) {
			if(player.hasPermission("Treecutter.axe") && approvedTool) {
				cutTree(playerName, block, axepower); 
				// The count is bumped even when cutTree found no leaves and cut nothing.
				this.plugin.PlayerUtil.updateChopCount(player, "easy");
			}
			
			else if(approvedTool != true) {
				if(player.hasPermission("Treecutter.any")) {
					cutTree(playerName, block, axepower);
					this.plugin.PlayerUtil.updateChopCount(player, "chop");
				} else {
					// Without Treecutter.any the break itself is cancelled, not just the extra
					// cutting.
					event.setCancelled(true);
					player.sendMessage(this.plugin.prefix + ChatColor.DARK_RED +
							"You don't have permissions to cut a tree!");
				}
			} else {
				player.sendMessage(this.plugin.prefix + ChatColor.DARK_RED +
				"You don't have permissions to use axe!!");
				event.setCancelled(true);
			}
		}
	}
}
