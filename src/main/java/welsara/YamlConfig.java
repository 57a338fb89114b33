/*
 * Backs Config with Bukkit's YamlConfiguration. loadFile and reload read a file through load,
 * which decodes the stream using a charset whose name is built at class load. save and saveFile
 * write the held configuration back to disk. Failures are never thrown. Each operation first
 * clears the error through setError and then records any exception there, so callers inspect it
 * after the call. The getters and set delegate directly to the held configuration, so either a
 * load or the three-argument constructor must supply one before they are used.
 */
package welsara;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@Platform(value = 0)
final class YamlConfig extends Config {
    
    /**
     * This field is replaced by a fresh instance on every load, so references taken earlier are
     * not updated.
     */
    private transient FileConfiguration config;
    
    private static final transient String charsetName;
    
    // Decodes the charset name
    static {
        // Each character is XORed with 134 and a key chosen by its position modulo 7, so the key
        // pattern repeats every seven characters.
        char[] array = "".toCharArray();
        int length = array.length;
        int index = 0;
        if (length > 0) do {
            int keycode;
            switch (index % 7) {
            case 0:
                keycode = 189;
                break;
            case 1:
                keycode = 255;
                break;
            case 2:
                keycode = 163;
                break;
            case 3:
                keycode = 153;
                break;
            case 4:
                keycode = 157;
                break;
            case 5:
                keycode = 175;
                break;
            default:
                keycode = 64;
                break;
            }
            array[index] = (char) (array[index] ^ (134 ^ keycode));
            ++index;
        } while (index < length);
        charsetName = (new String(array)).intern();
    }
    
    /**
     * The file recorded here is what reload and save later use.
     */
    public YamlConfig(PlatformPlugin plugin, File file, FileConfiguration config) {
        super(plugin);
        this.config = config;
        setFile(file);
    }
    
    /**
     * This constructor leaves both the configuration and the file unset until loadFile is called.
     */
    public YamlConfig(PlatformPlugin plugin) {
        super(plugin);
        
    }
    
    @Override
    public final void loadFile(File file) {
        this.setError(null);
        this.setFile(file);

        try {
            // This assignment runs before the stream is opened, so if the file is missing the
            // getters see an empty configuration instead of an earlier one.
            this.config = new YamlConfiguration();
            this.load(new FileInputStream(file));
        } catch (Exception e) {
            // A missing file is not treated as an error. The error stays null and the
            // configuration stays empty, which lets a first run proceed on defaults.
            if (!(e instanceof FileNotFoundException)) {
                setError(e);
            }
        }
    }
    
    @Override
    public final void load(InputStream stream) {
        this.setError(null);
        this.config = new YamlConfiguration();
        
        try {
            // An unknown charset name makes Charset.forName throw. That exception is recorded like
            // a parse failure and leaves the configuration empty.
            this.config.load(new InputStreamReader(stream, Charset.forName(charsetName)));
        } catch (Exception e) {
            setError(e);
        }
    }
    
    @Override
    public final void reload() {
        // reload rereads whatever file the last loadFile or constructor recorded.
        this.loadFile(this.getFile());
    }
    
    @Override
    public final void save() {
        this.saveFile(this.getFile());
    }
    
    @Override
    public final void saveFile(File file) {
        this.setError(null);
        
        try {
            // I/O failures here reach callers only through the recorded error.
            this.config.save(file);
        } catch (Exception e) {
            setError(e);
        }
    }


    // Convenience wrappers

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
    public final boolean isSet(String path) { return config.isSet(path); }
    /**
     * This changes only the in-memory configuration until save or saveFile writes it.
     */
    @Override
    public final void set(String path, Object obj) { config.set(path, obj); }

}
