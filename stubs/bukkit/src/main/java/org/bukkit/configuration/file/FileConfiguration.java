/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML values by dotted path; a key missing from the file falls back to the defaults. */
public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	public static class Options {
		private boolean copyDefaults;

		/** With true, saving writes every default that the file does not hold. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public boolean copyHeader() {
			// Always true here; Bukkit lets copyHeader(boolean) change it.
			return true;
		}
	}

	public Options options() {
		return options;
	}

	/** Reads the file, when there is one, over the defaults at that place, when there are any. */
	public void load(File file, URL defaultsAt) throws IOException {
		try (InputStream in = defaultsAt.openStream()) {
			defaults = read(in);
		} catch (FileNotFoundException e) {
			defaults = new LinkedHashMap<String, Object>();
		}
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				values = read(in);
			}
		}
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			merge(values, defaults);
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// The folder must exist already; Bukkit creates missing parent folders.
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(values, out);
		}
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number number ? number.doubleValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List<?> items) {
			for (Object item : items) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<Integer>();
		// Items that are not numbers are dropped; Bukkit also parses numeric strings.
		if (get(path) instanceof List<?> items) {
			for (Object item : items) {
				if (item instanceof Number number) {
					list.add(number.intValue());
				}
			}
		}
		return list;
	}

	/** Sets the value at the dotted path, making the sections on the way; null removes it. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> read(InputStream in) {
		Object loaded = new Yaml().load(in);
		return loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<String, Object>();
	}

	private static Object find(Map<String, Object> section, String path) {
		Object value = section;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	/** Copies into the first map what it lacks of the second, section by section. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((key, value) -> {
			Object present = into.get(key);
			if (present == null) {
				into.put(key, value instanceof Map ? merge(new LinkedHashMap<String, Object>(), (Map<String, Object>) value) : value);
			} else if (present instanceof Map && value instanceof Map) {
				merge((Map<String, Object>) present, (Map<String, Object>) value);
			}
		});
		return into;
	}
}
