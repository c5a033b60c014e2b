package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the server API's PluginDescriptionFile: a plug-in's plugin.yml. */
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) { this.yaml = new Yaml().load(in); }

	/**
	 * Missing keys give the text "null"; the real class throws instead.
	 */
	public String getName() { return String.valueOf(yaml.get("name")); }
	public String getMain() { return String.valueOf(yaml.get("main")); }
	public String getVersion() { return String.valueOf(yaml.get("version")); }

	public Map<?, ?> getCommands() {
		Object commands = yaml.get("commands");
		return commands instanceof Map ? (Map<?, ?>) commands : Collections.emptyMap();
	}
}
