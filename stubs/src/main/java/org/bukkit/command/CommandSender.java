package org.bukkit.command;

/** Stand-in for the server API's CommandSender: whoever typed a command. */
public interface CommandSender {
	void sendMessage(String message);
}
