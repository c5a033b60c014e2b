package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the server API's JavaPlugin: set up by the stand-in server, with config.yml in the
 * data folder and the plug-in's own config.yml as its defaults.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private URLClassLoader loader;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the stand-in server right after the plug-in is built. */
	public void init(Server server, PluginDescriptionFile description, URLClassLoader loader) {
		this.server = server;
		this.description = description;
		this.loader = loader;
		// Bukkit puts the data folder beside the plug-in's jar, while this stub puts it under the
		// world container's plugins folder.
		this.dataFolder = new File(server.getWorldContainer(), "plugins/" + description.getName());
		this.logger = Logger.getLogger(description.getName());
	}

	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	public File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return logger; }
	/**
	 * Bukkit lowercases the name and returns null for another plug-in's command, while this stub
	 * passes the name to the server unchanged.
	 */
	public Command getCommand(String name) { return server.getPluginCommand(name); }
	public void onEnable() {}
	public void onDisable() {}

	private static Object readYaml(URL url) {
		if(url == null) { return null; }
		try(InputStream in = url.openStream()) {
			return new Yaml().load(in);
		} catch(IOException e) {
			throw new RuntimeException(e);
		}
	}

	public FileConfiguration getConfig() {
		if(config == null) { reloadConfig(); }
		return config;
	}

	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			config = new FileConfiguration(readYaml(file.exists() ? file.toURI().toURL() : null),
					readYaml(loader.findResource("config.yml")));
		} catch(IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void saveConfig() {
		try {
			dataFolder.mkdirs();
			Files.write(new File(dataFolder, "config.yml").toPath(), getConfig().saveToString().getBytes(StandardCharsets.UTF_8));
		} catch(IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}
}
