// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plugin's settings, kept as YAML. */
public class FileConfiguration {
    private final Map<String, Object> values;

    private FileConfiguration(Map<String, Object> values) {
        this.values = values == null ? new LinkedHashMap<>() : values;
    }

    public static FileConfiguration load(InputStream in) {
        return new FileConfiguration(new Yaml().load(in));
    }

    public String getString(String path) {
        // The path is one top-level key, unlike Bukkit, where dots in a path reach into nested
        // sections.
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public List<?> getList(String path) {
        return values.get(path) instanceof List<?> list ? list : null;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(values));
    }
}
