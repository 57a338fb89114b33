// Stands in for org.bukkit.configuration.MemorySection: values under dotted paths ("a.b.c"), a nested map being a
// nested section. As in Bukkit, get("") is the section itself and set("", v) is refused.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemorySection {
    private final Map<String, Object> map = new LinkedHashMap<>();

    protected MemorySection() {
    }

    public Map<String, Object> getValues(boolean deep) {
        return new LinkedHashMap<>(map);
    }

    public MemorySection createSection(String path) {
        MemorySection section = new MemorySection();
        set(path, section);
        return section;
    }

    public Object get(String path) {
        return get(path, null);
    }

    public Object get(String path, Object def) {
        if (path.isEmpty())
            return this;
        MemorySection section = this;
        int start = 0;
        for (int dot; (dot = path.indexOf('.', start)) >= 0; start = dot + 1) {
            Object child = section.map.get(path.substring(start, dot));
            if (!(child instanceof MemorySection))
                return def;
            section = (MemorySection) child;
        }
        Object value = section.map.get(path.substring(start));
        return value == null ? def : value;
    }

    public void set(String path, Object value) {
        if (path.isEmpty())
            throw new IllegalArgumentException("Cannot set to an empty path");
        MemorySection section = this;
        int start = 0;
        for (int dot; (dot = path.indexOf('.', start)) >= 0; start = dot + 1) {
            String key = path.substring(start, dot);
            Object child = section.map.get(key);
            if (!(child instanceof MemorySection)) {
                if (value == null)
                    return;
                child = new MemorySection();
                section.map.put(key, child);
            }
            section = (MemorySection) child;
        }
        if (value == null)
            section.map.remove(path.substring(start));
        else
            section.map.put(path.substring(start), value);
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean b ? b : def;
    }

    public int getInt(String path, int def) {
        return get(path, def) instanceof Number n ? n.intValue() : def;
    }

    public long getLong(String path, long def) {
        return get(path, def) instanceof Number n ? n.longValue() : def;
    }

    // The list's strings and primitive values as strings; an empty list if there is no list at the path.
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object o : list) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character)
                    result.add(String.valueOf(o));
            }
        }
        return result;
    }
}
