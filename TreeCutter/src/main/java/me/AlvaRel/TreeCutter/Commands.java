/*
 * Handles the treecutter command for players: with exactly one argument and the Treecutter.admin
 * permission, "on" and "off" write the enabled flag into the saved config, and "reload" rereads
 * the config file through Configuration.
 */
package me.AlvaRel.TreeCutter;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	private final TreeDelogger plugin;
	public Commands(TreeDelogger instance) {
		this.plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command senderCommand, String label, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			String command = senderCommand.getName().toLowerCase();
			
			if(command.equals("treecutter")) {
				// Any other argument count falls through to return true with no reply.
				if(args.length == 1) {
					if(player.hasPermission("Treecutter.admin")) {
						if(args[0].equals("on")) {
							// The block listener reads enabled from the config on each break, so
							// this takes effect at once without a reload.
							this.plugin.Config.setProp("enabled", true);
							player.sendMessage(ChatColor.GREEN + "TreeCutter has been Enabled");
						}
						else if(args[0].equals("off")) {
							this.plugin.Config.setProp("enabled", false);
							player.sendMessage(ChatColor.RED + "TreeCutter has been Disabled");
						}
						if(args[0].equals("reload")) {
							this.plugin.Config.LoadConfig();
							String message = "Config Reloaded.";
							player.sendMessage(ChatColor.YELLOW + message);
							plugin.Log.info(message);
						}
					} else {
						player.sendMessage(this.plugin.prefix + ChatColor.DARK_RED + "You do not have permissions to perform this command.");
					}
				}
			return true;
			}
		} else {
			// Console senders only get a logged error; they, and commands other than treecutter,
			// return false.
			this.plugin.Log.severe("This command must be entered by a player");
		}
		return false;
	}
}
