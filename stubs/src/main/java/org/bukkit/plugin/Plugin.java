package org.bukkit.plugin;

/** Stand-in for the server API's Plugin: what the stand-in server calls on a loaded plug-in. */
public interface Plugin {
	PluginDescriptionFile getDescription();
	void onEnable();
	void onDisable();
}
