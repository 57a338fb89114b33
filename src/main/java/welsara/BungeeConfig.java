package welsara;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

// A configuration file of the plug-in on the proxy, through the BungeeCord API's own YAML configuration.
@Platform(1)
final class BungeeConfig extends Config {
    private Configuration config = new Configuration();

    BungeeConfig(PlatformPlugin plugin) {
        super(plugin);
    }

    @Override
    public final void loadFile(File file) {
        setError(null);
        setFile(file);
        try {
            config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
        } catch (Exception e) {
            config = new Configuration();
            setError(e);
        }
    }

    @Override
    public final void load(InputStream stream) {
        setError(null);
        config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(stream);
    }

    @Override
    public final void reload() {
        loadFile(getFile());
    }

    @Override
    public final void save() {
        saveFile(getFile());
    }

    @Override
    public final void saveFile(File file) {
        setError(null);
        try {
            ConfigurationProvider.getProvider(YamlConfiguration.class).save(config, file);
        } catch (Exception e) {
            setError(e);
        }
    }

    @Override
    public final Object get(String path) { return config.get(path); }
    @Override
    public final boolean getBoolean(String path) { return config.getBoolean(path); }
    @Override
    public final boolean getBoolean(String path, boolean def) { return config.getBoolean(path, def); }
    @Override
    public final int getInt(String path, int def) { return config.getInt(path, def); }
    @Override
    public final long getLong(String path, long def) { return config.getLong(path, def); }
    @Override
    public final String getString(String path) { return config.getString(path); }
    @Override
    public final String getString(String path, String def) { return config.getString(path, def); }
    @Override
    public final List getStringList(String path) { return config.getStringList(path); }
    @Override
    public final boolean isSet(String path) { return config.contains(path); }
    @Override
    public final void set(String path, Object value) { config.set(path, value); }
}
