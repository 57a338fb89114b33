// Stands in for org.bukkit.plugin.PluginDescriptionFile: the contents of plugin.yml (name, version, main, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
    private final Map<?, ?> map;

    public PluginDescriptionFile(InputStream stream) {
        Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        map = loaded instanceof Map<?, ?> m ? m : Map.of();
    }

    public String getName() {
        return string("name");
    }

    public String getVersion() {
        return string("version");
    }

    public String getMain() {
        return string("main");
    }

    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
        if (map.get("commands") instanceof Map<?, ?> declared) {
            declared.forEach((name, values) -> {
                Map<String, Object> command = new LinkedHashMap<>();
                if (values instanceof Map<?, ?> m)
                    m.forEach((k, v) -> command.put(String.valueOf(k), v));
                commands.put(String.valueOf(name), command);
            });
        }
        return commands;
    }

    private String string(String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }
}
