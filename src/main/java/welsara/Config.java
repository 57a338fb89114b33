package welsara;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

// A configuration file of the plug-in (YamlConfig on Bukkit).
abstract class Config implements Startable {
    protected final PlatformPlugin plugin;
    private File file;
    private Exception error;

    protected Config(PlatformPlugin plugin) {
        this.plugin = plugin;
    }

    // Copies the resource of this name into the folder, unless the file is there already (or replace is set).
    static void extract(File folder, String name, boolean replace) {
        File target = new File(folder, name);
        folder.mkdirs();
        if (target.exists() && !replace) {
            return;
        }
        try (InputStream in = Config.class.getClassLoader().getResourceAsStream(name)) {
            if (in != null) {
                Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    final void setFile(File file) {
        this.file = file;
    }

    final File getFile() {
        return file;
    }

    final void setError(Exception error) {
        this.error = error;
    }

    final Exception getError() {
        return error;
    }

    public abstract void loadFile(File file);

    public abstract void load(InputStream stream);

    public abstract void reload();

    public abstract void save();

    public abstract void saveFile(File file);

    public abstract Object get(String path);

    public abstract boolean getBoolean(String path);

    public abstract boolean getBoolean(String path, boolean def);

    public abstract int getInt(String path, int def);

    public abstract long getLong(String path, long def);

    public abstract String getString(String path);

    public abstract String getString(String path, String def);

    public abstract List getStringList(String path);

    public abstract boolean isSet(String path);

    public abstract void set(String path, Object value);
}
