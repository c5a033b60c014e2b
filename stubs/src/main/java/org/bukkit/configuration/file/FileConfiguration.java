package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the server API's FileConfiguration: YAML values under dotted paths, with defaults
 * read where a value is not set. A path segment matches a map key by its text, so "axe.271" finds
 * the YAML key 271.
 */
public class FileConfiguration {
	private final Map<Object, Object> root;
	private final Map<?, ?> defaults;
	private boolean copyDefaults;

	@SuppressWarnings("unchecked")
	public FileConfiguration(Object root, Object defaults) {
		this.root = root instanceof Map ? (Map<Object, Object>) root : new LinkedHashMap<Object, Object>();
		this.defaults = defaults instanceof Map ? (Map<?, ?>) defaults : new LinkedHashMap<Object, Object>();
	}

	/** The key of map whose text is name, or name itself where none is. */
	private static Object key(Map<?, ?> map, String name) {
		for(Object key : map.keySet()) {
			if(String.valueOf(key).equals(name)) { return key; }
		}
		return name;
	}

	private static Object find(Object node, String path) {
		for(String name : path.split("\\.")) {
			if(!(node instanceof Map)) { return null; }
			node = ((Map<?, ?>) node).get(key((Map<?, ?>) node, name));
		}
		return node;
	}

	public Object get(String path) {
		Object value = find(root, path);
		return value != null ? value : find(defaults, path);
	}

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] names = path.split("\\.");
		Map<Object, Object> map = root;
		for(int i = 0; i < names.length - 1; i++) {
			Object child = map.get(key(map, names[i]));
			if(!(child instanceof Map)) {
				child = new LinkedHashMap<Object, Object>();
				map.put(key(map, names[i]), child);
			}
			map = (Map<Object, Object>) child;
		}
		map.put(key(map, names[names.length - 1]), value);
	}

	/** The options are kept on the configuration itself. */
	public FileConfiguration options() { return this; }

	/** When true, saving writes the defaults that are not set into the file too. */
	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	@SuppressWarnings("unchecked")
	private static void addMissing(Map<?, ?> from, Map<Object, Object> into) {
		for(Map.Entry<?, ?> entry : from.entrySet()) {
			Object key = key(into, String.valueOf(entry.getKey()));
			Object value = into.get(key);
			if(value == null) {
				into.put(entry.getKey(), entry.getValue());
			} else if(value instanceof Map && entry.getValue() instanceof Map) {
				addMissing((Map<?, ?>) entry.getValue(), (Map<Object, Object>) value);
			}
		}
	}

	public String saveToString() {
		if(copyDefaults) { addMissing(defaults, root); }
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}
}
