package org.bukkit;

/** Stand-in for the server API's ChatColor: the colours TreeCutter uses, as § colour codes. */
public enum ChatColor {
	DARK_RED('4'), GOLD('6'), BLUE('9'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) { this.code = code; }

	public String toString() { return "\u00a7" + code; }
}
