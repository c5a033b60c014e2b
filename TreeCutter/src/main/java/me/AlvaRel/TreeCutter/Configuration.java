/*
 * Reloads the plugin's config file, merges in the bundled defaults, saves it back and copies the
 * values into fields on the plugin. getProp and setProp then read and write that same config
 * object, and setProp saves to disk each time. LoadConfig must run first, since PluginConfig stays
 * null until it does.
 */
package me.AlvaRel.TreeCutter;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class Configuration {
	private final TreeDelogger plugin;
	FileConfiguration PluginConfig;
	public Configuration(TreeDelogger instance) {
		this.plugin = instance;
	}
	
	public Object getProp(String key) {
		return PluginConfig.get(key);
	}
	
	@SuppressWarnings("unchecked")
	public void LoadConfig() {
		plugin.reloadConfig();
		// Missing keys are filled from the defaults before the save.
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
		PluginConfig = plugin.getConfig();
		
		plugin.enabled = plugin.getConfig().getBoolean("enabled");
		plugin.toolwear = plugin.getConfig().getBoolean("toolwear");
		plugin.jungletree = plugin.getConfig().getBoolean("jungletree");
		plugin.msgs_choptree = (List<String>) plugin.getConfig().getList("messages.choptree");
		plugin.msgs_easytree = (List<String>) plugin.getConfig().getList("messages.easytree");
		plugin.chopspermsg = plugin.getConfig().getInt("chopspermessage");
		
		plugin.Log.info("Loaded plugin config file.");
	}
	
	public void setProp(String key, Object object) {
		this.PluginConfig.set(key, object);
		plugin.saveConfig();
	}
}
