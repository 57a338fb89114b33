package welsara;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

// The core module: the current Settings, the log levels, the per-thread date format and the address lookup.
final class PluginCore extends PluginModule {
    private static PluginCore instance;

    Settings state;
    String sql;
    DateFormatHolder requestLocal;
    AddressLookup listener;
    // The most players seen online at once.
    int counter;
    // Settings clears it when it keeps the server id stored before.
    boolean enabled = true;
    // Set when a newer version is known; no update check runs, so it stays null.
    String updateNotice;

    PluginCore(PlatformPlugin plugin) {
        super(plugin);
        instance = this;
    }

    static boolean isReady() {
        return instance != null;
    }

    static PluginCore getInstance() {
        return instance;
    }

    @Override
    public void enable() {
        this.requestLocal = new DateFormatHolder(this);
        this.listener = new AddressLookup();
        this.state = new Settings(this.plugin);
    }

    // Makes the date format anew, from the templates as they are now.
    void reload() {
        this.requestLocal = new DateFormatHolder(this);
    }

    // Builds the Settings anew from the configuration.
    void reinitialize() {
        this.state = new Settings(this.plugin);
    }

    // True when debug output is on.
    static boolean isCurrentLevel() {
        PluginCore core = instance;
        return core != null && core.state != null && core.state.verbose;
    }

    // True when the configured log level (the configuration's int held as Settings.schemaVersion, 0 by default) is at least this one.
    boolean hasLevelAtLeast(int level) {
        return this.state != null && this.state.schemaVersion >= level;
    }

    void log(String message) {
        this.plugin.getLogger().info(message);
    }

    void log(int level, String message) {
        if (hasLevelAtLeast(level)) {
            log(message);
        }
    }

    void logMetadata(ResultSetMetaData metaData) throws SQLException {
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            log(metaData.getColumnLabel(i) + ' ' + metaData.getColumnTypeName(i));
        }
    }

    // The date format of a template; its text is the pattern, or the given pattern when the template has none.
    SimpleDateFormat createDateFormat(Messages format, String pattern) {
        String text = format.toString();
        return new SimpleDateFormat(text.isEmpty() ? pattern : text);
    }

    // Whether the configured storage type is a shared SQL server that other servers use as well; none configured ("")
    // means the local database file.
    public static Boolean isSharedStorage(String driverType) {
        return !driverType.isEmpty();
    }

    // What is known of an address. No outside service is asked, so the answer is the address itself.
    static final class AddressLookup {
        String lookup(String address) {
            return address;
        }
    }
}
