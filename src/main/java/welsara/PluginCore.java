package welsara;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

// The core module: the current Settings, the log levels, the per-thread date format and the address lookup.
final class PluginCore extends PluginModule {
    private static PluginCore instance;

    Settings settings;
    String sql;
    DateFormatHolder dateFormat;
    AddressLookup addressLookup;
    // The most players seen online at once.
    int peakOnlinePlayers;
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
        this.dateFormat = new DateFormatHolder(this);
        this.addressLookup = new AddressLookup();
        this.settings = new Settings(this.plugin);
    }

    // Makes the date format anew, from the templates as they are now.
    void reloadDateFormat() {
        this.dateFormat = new DateFormatHolder(this);
    }

    // Builds the Settings anew from the configuration.
    void reloadSettings() {
        this.settings = new Settings(this.plugin);
    }

    // True when debug output is on.
    static boolean isDebugEnabled() {
        PluginCore core = instance;
        return core != null && core.settings != null && core.settings.verbose;
    }

    // True when the configured log level (the configuration's int held as Settings.logLevel, 0 by default) is at least this one.
    boolean hasLevelAtLeast(int level) {
        return this.settings != null && this.settings.logLevel >= level;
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
