/*
 * Builds a snapshot of the plugin's settings. The constructor reads each value from the plugin's
 * Config with a default for an absent key, normalizes the two blocked-command lists, and keeps a
 * server id in a file in the data folder. Every config key, and many default texts, come from
 * decodeString, which turns an entry of a static table into text and caches it. The static
 * initializer fills that table when the class loads, so it is ready before any constructor call.
 * The PluginCore.isReady() flag, read once, steers several branches, and most nested failures are
 * passed to ErrorHandler and rethrown unchanged through passThrough and rethrow.
 */
package welsara;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * All fields are transient and most are final, each assigned once in the constructor; driverType,
 * logQueries, logToFile, enabled and vaultEnabled are not final.
 */
final class Settings {
    /**
     * Holds the stored id when PluginCore is ready and the id file holds a 32-character value,
     * otherwise the freshly generated token; if the file step fails, it holds whatever token
     * existed at that moment.
     */
    protected final transient String serverId;
    protected final transient String serverName;
    protected final transient boolean verbose;
    /**
     * Assigned only inside the ready branch, so when PluginCore is not ready it keeps Java's
     * default null; this is why the field cannot be final.
     */
    protected transient String driverType;
    /**
     * When not ready this equals the lowercased storage type read just before it; when ready it is
     * read from its own key.
     */
    protected final transient String dialect;
    protected final transient String username;
    protected final transient String password;
    protected final transient String host;
    protected final transient String databaseName;
    protected final transient String driver;
    /**
     * Falls back to six table entries when its key is not set, because getStringList returns its
     * varargs defaults in that case.
     */
    protected final transient String[] tableNames;
    protected final transient int minPoolSize;
    protected final transient int maxPoolSize;
    /**
     * Stored as a long cast of DurationUnit.parse; the fallback given to parse is 30000, from
     * TimeUnit.SECONDS.toMillis(30).
     */
    protected final transient long connectionTimeout;
    /**
     * Same scheme as connectionTimeout, with a fallback of 60000 from
     * TimeUnit.MINUTES.toMillis(1).
     */
    protected final transient long maxLifetime;
    protected final transient String connectionUrl;
    protected final transient String collation;
    protected final transient boolean useUnicode;
    protected final transient boolean useSsl;
    protected final transient boolean autoCommit;
    /**
     * Null when PluginCore is not ready; otherwise every entry is lowercased and ends with one
     * space, e.g. "Tell" is stored as "tell ".
     */
    protected final transient String[] muteBlockedCommands;
    /**
     * Normalized like muteBlockedCommands but set whatever the ready flag is, so this one is not
     * null.
     */
    protected final transient String[] chatLockBlockedCommands;
    protected final transient boolean keepAlive;
    protected final transient String timezone;
    protected final transient String[] excludedServers;
    protected final transient boolean checkHealth;
    /**
     * Read with the one-argument getBoolean, so the value for an absent key is whatever Config
     * returns there, not a default chosen here.
     */
    protected final transient boolean enforceTls;
    protected final transient boolean compressPayload;
    protected final transient boolean encryptPayload;
    protected final transient int retryCount;
    protected final transient boolean enableCache;
    protected final transient boolean enableMetrics;
    /**
     * Not final, unlike most of its neighbours; it starts from its config value with true passed
     * as the default.
     */
    protected transient boolean logQueries;
    protected final transient String template;
    protected final transient String[] hostNames;
    protected final transient String[] allowedIps;
    protected final transient boolean strictMode;
    protected final transient String[] replicas;
    protected final transient String[] bannedTypes;
    protected final transient String salt;
    protected final transient String message;
    protected final transient boolean broadcastBans;
    protected final transient String messageFormat;
    protected final transient boolean notifyOnJoin;
    protected final transient String defaultReason;
    protected final transient String historyTable;
    protected final transient String tablePrefix;
    protected final transient String extraParams;
    protected final transient String punishmentTable;
    protected final transient String[] commandAliases;
    protected final transient int refreshInterval;
    protected final transient boolean sortByDate;
    protected final transient boolean showExpired;
    protected final transient boolean useOnlineMode;
    protected final transient int threadCount;
    protected final transient boolean alwaysLogIp;
    protected final transient boolean confirmActions;
    protected final transient int maxResults;
    protected final transient boolean silent;
    /**
     * Not final; it starts from its config value with true passed as the default.
     */
    protected transient boolean logToFile;
    protected final transient boolean preserveHistory;
    protected final transient int logLevel;
    protected final transient boolean allowOverride;
    protected final transient boolean hideSource;
    protected final transient String[] mutedCommands;
    protected final transient int timeoutMillis;
    protected final transient boolean requireAuth;
    protected final transient boolean sendPlayerInfo;
    /**
     * Parsed with a fallback of 0.0 and cast to long, so any fraction parse returns is dropped.
     */
    protected final transient long delaySeconds;
    /**
     * The only value read with getLong; 20 is passed as the default.
     */
    protected final transient long pollIntervalTicks;
    protected final transient boolean showPermission;
    protected final transient boolean showIps;
    protected final transient boolean autoUnban;
    protected final transient boolean dryRun;
    protected final transient boolean logCommands;
    protected final transient boolean skipSelf;
    protected final transient boolean checkUpdates;
    protected final transient boolean clearOnStart;
    protected final transient String[] whitelist;
    protected final transient int maxLength;
    protected final transient boolean enableTelemetry;
    protected final transient boolean reloadOnChange;
    // Settings no configuration key is known for: the hooks' switches (cleared when a hook fails) and the
    // permission check's world and groups ("" and none, as hidden), and whether a lookup follows a player's other addresses.
    protected transient boolean enabled = true;
    protected transient boolean vaultEnabled = true;
    protected final transient String permissionWorld = "";
    protected final transient String[] permissionGroups = new String[0];
    protected final transient boolean flagMultipleAddresses = false;

    /**
     * Needs plugin to supply a PluginCore module, a MessageFormatter module, a Config and a data
     * folder; any Throwable raised while reading leaves through rethrow with its original type.
     */
    public Settings(PlatformPlugin plugin) {
        try {
            // The same core reference is reused later for the debug check, for logging the reuse
            // of a stored id, and for clearing its enabled flag.
            PluginCore core = plugin.getModule(PluginCore.class);
            // Read once into a local; each later ready test uses this copy, so the branches taken
            // stay consistent even if PluginCore changes state during construction.
            boolean ready = PluginCore.isReady();
            Config config = plugin.getConfigManager();
            this.reloadOnChange = config.getBoolean(decodeString(22044, 17206), false);
            this.logLevel = config.getInt(decodeString(22134, -15619), 0);
            this.verbose = config.getBoolean(decodeString(22140, -23768), false);
            // Lowercased before the prefix test below and before it is given to MessageFormatter
            // as the locale.
            String type = config.getString(decodeString(22142, -30350), decodeString(22049, 6158)).toLowerCase();
            // Starts equal to type, so when not ready dialect ends up as the lowercased storage
            // type.
            String dialectValue = type;

            if (ready) {
                try {
                    // Any type that starts with one fixed prefix is replaced by one fixed value,
                    // so all variants with that prefix reach driverType and the locale as the same
                    // name.
                    if (type.startsWith(decodeString(22097, -6413))) {
                        type = decodeString(22060, 21018);
                    }
                } catch (Exception e) {
                    ErrorHandler.handle();
                    // passThrough returns its argument, so this throws the same exception object
                    // again after ErrorHandler has been told.
                    throw passThrough(e);
                }

                this.driverType = type;
                // Only in the ready case does dialect come from its own key.
                dialectValue = config.getString(decodeString(22071, 1793), decodeString(22112, -30795));
            }

            // Runs in both branches, with type after any prefix replacement; getModule must return
            // a MessageFormatter here or construction fails.
            plugin.getModule(MessageFormatter.class).setLocale(type);
            this.dialect = dialectValue;
            this.username = config.getString(decodeString(22117, -2624), "");
            this.password = config.getString(decodeString(22081, 8479), "");
            this.host = config.getString(decodeString(22045, 17968), decodeString(22129, 22334));
            this.databaseName = config.getString(decodeString(22139, 19928), decodeString(22038, 12929));
            this.driver = config.getString(decodeString(22120, 7793), decodeString(22070, -31292));
            this.tableNames = getStringList(config, decodeString(22108, -1598), decodeString(22036, -32667), decodeString(22061, 9913), decodeString(22067, 6444), decodeString(22021, 28924), decodeString(22033, 25792));
            this.minPoolSize = config.getInt(decodeString(22046, 22511), 2);
            this.maxPoolSize = config.getInt(decodeString(22088, 18276), 10);
            // The string read from config and the numeric fallback both go to DurationUnit.parse;
            // the cast to long truncates its result.
            this.connectionTimeout = (long) DurationUnit.parse(config.getString(decodeString(22096, 9135), decodeString(22093, 32279)), TimeUnit.SECONDS.toMillis(30L));
            this.maxLifetime = (long) DurationUnit.parse(config.getString(decodeString(22106, -6841), decodeString(22027, -473)), TimeUnit.MINUTES.toMillis(1L));
            this.connectionUrl = config.getString(decodeString(22094, -14918), decodeString(22018, -28462));
            this.collation = config.getString(decodeString(22043, -13642), decodeString(22082, -30436));
            this.useUnicode = config.getBoolean(decodeString(22128, 8180), true);
            this.useSsl = config.getBoolean(decodeString(22143, -5320), false);
            this.autoCommit = config.getBoolean(decodeString(22051, 18194), true);
            // Five defaults; this array becomes muteBlockedCommands once normalized.
            String[] initTokens = getStringList(config, decodeString(22092, 25579), decodeString(22124, 14343), decodeString(22101, -12474), decodeString(22098, -4256), decodeString(22028, -6768));

            try {
                // Normalizing happens in place before the array is logged or stored, so the debug
                // line shows the lowercased, space-terminated entries.
                normalizeTokens(initTokens);
            } catch (Exception e) {
                // reported once for each rethrow level
                ErrorHandler.handle();
                ErrorHandler.handle();
                ErrorHandler.handle();
                throw passThrough(e);
            }

            if (ready) {
                boolean show;
                try {
                    // The debug check is made only when ready, because the log call that depends
                    // on it sits in the same branch.
                    show = core.isDebugEnabled();
                } catch (Exception e) {
                    ErrorHandler.handle();
                    throw passThrough(e);
                }

                if (show) {
                    // Arrays.toString prints the normalized entries, e.g. "[tell , msg ]" for the
                    // inputs "Tell" and "msg".
                    core.log(decodeString(22087, 29243) + Arrays.toString(initTokens));
                }

                // Stores the same array instance that was normalized, with no copy.
                this.muteBlockedCommands = initTokens;
            } else {
                // Callers reading muteBlockedCommands must expect null whenever PluginCore was not
                // ready at construction.
                this.muteBlockedCommands = null;
            }

            // Its first two defaults use the same decodeString arguments as the first two defaults
            // of initTokens, so they resolve to the same cached table entries.
            String[] cleanupTokens = getStringList(config, decodeString(22034, -25023), decodeString(22124, 14343), decodeString(22101, -12474));
            // Unlike the list above, this call has no local catch, so a failure goes straight to
            // the constructor's outer catch and is rethrown.
            normalizeTokens(cleanupTokens);
            this.chatLockBlockedCommands = cleanupTokens;
            this.keepAlive = config.getBoolean(decodeString(22052, 30748), true);
            this.timezone = config.getString(decodeString(22019, -4908), decodeString(22083, 15749));
            // No defaults are given, so an unset key yields a zero-length array, not null.
            this.excludedServers = getStringList(config, decodeString(22069, -17761));
            this.checkHealth = config.getBoolean(decodeString(22119, -30557), false);
            this.enforceTls = config.getBoolean(decodeString(22104, 10533));
            this.compressPayload = config.getBoolean(decodeString(22048, 20704), true);
            this.encryptPayload = config.getBoolean(decodeString(22016, -6258), true);

            this.retryCount = config.getInt(decodeString(22105, 19179), 3);
            this.enableCache = config.getBoolean(decodeString(22137, 24046), true);

            this.enableMetrics = config.getBoolean(decodeString(22118, -3623), true);
            this.logQueries = config.getBoolean(decodeString(22026, -2073), true);
            this.template = config.getString(decodeString(22100, -8399), decodeString(22123, 21317));
            this.hostNames = getStringList(config, decodeString(22068, -12812));
            this.allowedIps = getStringList(config, decodeString(22055, -18736));
            this.strictMode = config.getBoolean(decodeString(22047, -15715), false);
            this.replicas = getStringList(config, decodeString(22091, -6968), decodeString(22057, 16059));
            this.bannedTypes = getStringList(config, decodeString(22029, 1319), decodeString(22024, 29632), decodeString(22017, -3353), decodeString(22130, -8476), decodeString(22136, 4146), decodeString(22109, 11338));
            this.salt = config.getString(decodeString(22084, -18777), decodeString(22053, -31212));

            this.message = config.getString(decodeString(22059, -26148), decodeString(22102, -27170));
            this.broadcastBans = config.getBoolean(decodeString(22020, 4161), true);
            this.messageFormat = config.getString(decodeString(22135, 25393), decodeString(22063, 11008));
            this.notifyOnJoin = config.getBoolean(decodeString(22131, -5610), true);
            this.defaultReason = config.getString(decodeString(22103, -31638), decodeString(22112, -30795));
            this.tablePrefix = config.getString(decodeString(22025, 1464), "");
            this.extraParams = config.getString(decodeString(22080, 25750), "");
            this.historyTable = config.getString(decodeString(22039, -4046), decodeString(22102, -27170));
            this.punishmentTable = config.getString(decodeString(22040, 26319), decodeString(22132, -7358));
            this.commandAliases = getStringList(config, decodeString(22050, -6354));
            this.refreshInterval = config.getInt(decodeString(22064, 22170), 30);
            this.sortByDate = config.getBoolean(decodeString(22062, 23032), false);
            this.showExpired = config.getBoolean(decodeString(22099, 23370), false);
            this.useOnlineMode = config.getBoolean(decodeString(22114, -12995), false);
            this.threadCount = config.getInt(decodeString(22110, 16682), 1);
            this.alwaysLogIp = config.getBoolean(decodeString(22031, -13048), false);
            this.confirmActions = config.getBoolean(decodeString(22022, -8742), true);

            this.maxResults = config.getInt(decodeString(22089, -4115), 5);
            this.silent = config.getBoolean(decodeString(22121, 31143), false);
            this.logToFile = config.getBoolean(decodeString(22085, 23861), true);
            this.preserveHistory = config.getBoolean(decodeString(22095, 31221), true);
            this.allowOverride = config.getBoolean(decodeString(22076, -29506), false);
            this.hideSource = config.getBoolean(decodeString(22030, 13829), false);
            this.mutedCommands = getStringList(config, decodeString(22138, -32488), decodeString(22037, 14234));
            this.timeoutMillis = config.getInt(decodeString(22086, 16524), 12000);
            this.requireAuth = config.getBoolean(decodeString(22042, 179), false);
            // Writes a static field shared by all instances, so each construction overwrites the
            // value left by the previous one; 256 is passed as the default.
            Limits.maxEntries = config.getInt(decodeString(22116, 17611), 256);
            this.sendPlayerInfo = config.getBoolean(decodeString(22066, -2696), false);
            // Cast to long like the other durations, with 0.0 as the fallback.
            this.delaySeconds = (long) DurationUnit.parse(config.getString(decodeString(22058, -3443), decodeString(22122, 14722)), 0.0);
            // Its default uses the same table entry as the default of host.
            this.serverName = config.getString(decodeString(22113, 24672), decodeString(22129, 22334));

            // the id is kept in its own file; a fresh one is stored when none is valid
            String token = UUID.randomUUID().toString().replace("", "");
            // The id file lives in the plugin's data folder under a name taken from the table.
            File file = new File(plugin.getDataFolder(), decodeString(22115, 2296));
            try {
                int store;
                try {
                    // store starts as 1 when the file exists and 0 when it does not.
                    store = file.exists() ? 1 : 0;
                } catch (Exception e) {
                    ErrorHandler.handle();
                    ErrorHandler.handle();
                    throw passThrough(e);
                }

                if (ready) {
                    // When ready, the flag is inverted, so 1 now means the file is missing and the
                    // id has to be written.
                    store = store == 0 ? 1 : 0;
                }

                // Loaded whether or not the file exists; the later reads and writes go through
                // this Config object.
                Config stored = plugin.loadConfigFile(file);
                // null is passed as the default, so an absent id key leaves saved null.
                String saved = stored.getString(decodeString(22035, 25819), null);
                try {
                    if (ready) {
                        // A stored id is reused only if it is exactly 32 characters; any other
                        // length, or an absent value, sets store to 1 so the fresh token is
                        // written.
                        if (saved != null && saved.length() == 32) {
                            token = saved;
                            try {
                                // Logged at level 100 when the stored id is reused.
                                core.log(100, decodeString(22032, -15757));
                            } catch (Exception e) {
                                ErrorHandler.handle();
                                throw passThrough(e);
                            }

                            if (!ready) {
                                PluginModule.setActive(!PluginModule.isActive());
                            }
                        } else {
                            store = 1;
                        }
                    } else {
                        // When not ready, store becomes the stored value's length, so any
                        // non-empty stored value leads to the fresh token being written over it.
                        store = saved.length();
                    }

                    // Writes the id under the same key it was read from and saves the file at
                    // once.
                    if (store != 0) {
                        stored.set(decodeString(22035, 25819), (Object) token);
                        stored.save();
                    }

                    if (!ready || store == 0) {
                        // Trace when ready: file present with a 32-character id gives store 1,
                        // then 0 after inversion, then no write, so core.enabled is cleared; file
                        // missing gives store 0, then 1, the token is written and core stays
                        // enabled; when not ready it is always cleared.
                        core.enabled = false;
                    }
                } catch (Exception e) {
                    ErrorHandler.handle();
                    throw passThrough(e);
                }
            } catch (Exception e) {
                ErrorHandler.handle();
                // Failures anywhere in the id-file step end here and are only reported and
                // printed, not rethrown, so construction goes on with the token as it stood.
                e.printStackTrace();
            }

            PluginCore logger;
            boolean announce;
            try {
                try {
                    try {
                        logger = PluginCore.getInstance();
                    } catch (Exception e) {
                        ErrorHandler.handle();
                        throw passThrough(e);
                    }

                    // When not ready, announce is true without consulting the logger;
                    // hasLevelAtLeast(10) is evaluated only when ready, thanks to the
                    // short-circuit.
                    announce = !ready || logger.hasLevelAtLeast(10);
                } catch (Exception e) {
                    ErrorHandler.handle();
                    throw passThrough(e);
                }

                if (ready && announce) {
                    // Fetches the instance again when ready and announcing; announce keeps the
                    // value computed above.
                    logger = PluginCore.getInstance();
                }
            } catch (Exception e) {
                ErrorHandler.handle();
                throw passThrough(e);
            }

            if (announce) {
                // The token is logged with a table text in front of it, before it is stored in
                // serverId.
                logger.log(decodeString(22141, -22920) + token + "");
            }

            this.serverId = token;
            // These settings are read after the id step, so they are still read when that step
            // fails and is only printed.
            this.pollIntervalTicks = config.getLong(decodeString(22126, -5544), 20L);
            this.showPermission = config.getBoolean(decodeString(22125, -4683), true);
            this.showIps = config.getBoolean(decodeString(22041, -10035), true);
            this.autoUnban = config.getBoolean(decodeString(22111, -24220), true);
            this.dryRun = config.getBoolean(decodeString(22054, 31210), false);
            this.logCommands = config.getBoolean(decodeString(22127, -8906), true);
            this.skipSelf = config.getBoolean(decodeString(22133, 22309), false);
            this.checkUpdates = config.getBoolean(decodeString(22065, -31174), true);
            this.clearOnStart = config.getBoolean(decodeString(22107, 29874), true);
            this.whitelist = getStringList(config, decodeString(22056, 1232));
            this.maxLength = config.getInt(decodeString(22090, 12777), 32);
            this.enableTelemetry = config.getBoolean(decodeString(22023, 24055), true);
        } catch (Throwable t) {
            // rethrow hands the original Throwable, checked or not, to the caller without wrapping
            // it.
            throw rethrow(t);
        }
    }

    /**
     * Returns the strings at path, or the defaults when the key is not set; an empty list that is
     * set returns a zero-length array, not the defaults.
     */
    public static final String[] getStringList(Startable source, String path, String... defaults) {
        try {
            try {
                // isSet separates a missing key from a present but empty one; failures here are
                // reported and rethrown.
                if (!source.isSet(path)) {
                    // Returns the varargs array itself, not a copy; each call site builds a new
                    // one, so normalizeTokens changing it in place touches no other call's
                    // defaults.
                    return defaults;
                }
            } catch (RuntimeException e) {
                ErrorHandler.handle();
                throw passThrough(e);
            }

            List list = source.getStringList(path);
            // The raw list is copied into a String array of exactly its size.
            return (String[]) list.toArray(new String[list.size()]);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rewrites each element in place: lowercase, then a trailing space if it has none. An empty
     * entry becomes " ", and a null element throws NullPointerException at toLowerCase.
     */
    private static final void normalizeTokens(String... tokens) {
        for (int i = 0; i < tokens.length; ++i) {
            String token = tokens[i].toLowerCase();
            // An entry that already ends in a space is kept as is, so "Ban " becomes "ban " and
            // not "ban  ".
            if (!token.endsWith(" ")) {
                token = token + ' ';
            }

            tokens[i] = token;
        }

    }

    /**
     * Returns its argument unchanged, so "throw passThrough(e)" rethrows the same exception after
     * it has been reported.
     */
    private static final Exception passThrough(Exception ex) {
        return ex;
    }

    // lazily decodes and caches an entry of the string table
    private static final String decodeString(int token, int key) {
        // The table index is the token xor 0x5644, cut to 16 bits; e.g. 22044 is 0x561C, and
        // 0x561C xor 0x5644 gives 0x58, index 88. The result must fall inside the 121-slot table.
        int seed = token ^ 0x5644;
        int index = seed & 0xFFFF;
        // A null or empty table slot gives "" and caches nothing.
        if (encodedStrings[index] == null || encodedStrings[index].isEmpty()) return "";

        // Each index is turned into text at most once; later calls return the cached result.
        if (decodedStrings[index] == null) {
            char[] encoded = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first char picks the shift from a fixed switch: values 0 to 254
            // have their own cases and only 255 reaches the default. That first char is also
            // turned into text by the loop below.
            switch (encoded[0] & 0xFF) {
                case 0:
                    shift = 73;
                    break;
                case 1:
                    shift = 174;
                    break;
                case 2:
                    shift = 34;
                    break;
                case 3:
                    shift = 248;
                    break;
                case 4:
                    shift = 93;
                    break;
                case 5:
                    shift = 28;
                    break;
                case 6:
                    shift = 160;
                    break;
                case 7:
                    shift = 59;
                    break;
                case 8:
                    shift = 46;
                    break;
                case 9:
                    shift = 245;
                    break;
                case 10:
                    shift = 178;
                    break;
                case 11:
                    shift = 180;
                    break;
                case 12:
                    shift = 208;
                    break;
                case 13:
                    shift = 6;
                    break;
                case 14:
                    shift = 129;
                    break;
                case 15:
                    shift = 127;
                    break;
                case 16:
                    shift = 189;
                    break;
                case 17:
                    shift = 96;
                    break;
                case 18:
                    shift = 176;
                    break;
                case 19:
                    shift = 63;
                    break;
                case 20:
                    shift = 5;
                    break;
                case 21:
                    shift = 94;
                    break;
                case 22:
                    shift = 206;
                    break;
                case 23:
                    shift = 140;
                    break;
                case 24:
                    shift = 38;
                    break;
                case 25:
                    shift = 50;
                    break;
                case 26:
                    shift = 49;
                    break;
                case 27:
                    shift = 76;
                    break;
                case 28:
                    shift = 137;
                    break;
                case 29:
                    shift = 114;
                    break;
                case 30:
                    shift = 23;
                    break;
                case 31:
                    shift = 26;
                    break;
                case 32:
                    shift = 168;
                    break;
                case 33:
                    shift = 7;
                    break;
                case 34:
                    shift = 216;
                    break;
                case 35:
                    shift = 212;
                    break;
                case 36:
                    shift = 203;
                    break;
                case 37:
                    shift = 121;
                    break;
                case 38:
                    shift = 2;
                    break;
                case 39:
                    shift = 253;
                    break;
                case 40:
                    shift = 156;
                    break;
                case 41:
                    shift = 122;
                    break;
                case 42:
                    shift = 120;
                    break;
                case 43:
                    shift = 239;
                    break;
                case 44:
                    shift = 105;
                    break;
                case 45:
                    shift = 240;
                    break;
                case 46:
                    shift = 21;
                    break;
                case 47:
                    shift = 213;
                    break;
                case 48:
                    shift = 220;
                    break;
                case 49:
                    shift = 161;
                    break;
                case 50:
                    shift = 113;
                    break;
                case 51:
                    shift = 68;
                    break;
                case 52:
                    shift = 166;
                    break;
                case 53:
                    shift = 128;
                    break;
                case 54:
                    shift = 103;
                    break;
                case 55:
                    shift = 97;
                    break;
                case 56:
                    shift = 182;
                    break;
                case 57:
                    shift = 209;
                    break;
                case 58:
                    shift = 95;
                    break;
                case 59:
                    shift = 244;
                    break;
                case 60:
                    shift = 75;
                    break;
                case 61:
                    shift = 232;
                    break;
                case 62:
                    shift = 82;
                    break;
                case 63:
                    shift = 218;
                    break;
                case 64:
                    shift = 171;
                    break;
                case 65:
                    shift = 77;
                    break;
                case 66:
                    shift = 48;
                    break;
                case 67:
                    shift = 20;
                    break;
                case 68:
                    shift = 211;
                    break;
                case 69:
                    shift = 226;
                    break;
                case 70:
                    shift = 24;
                    break;
                case 71:
                    shift = 8;
                    break;
                case 72:
                    shift = 41;
                    break;
                case 73:
                    shift = 210;
                    break;
                case 74:
                    shift = 158;
                    break;
                case 75:
                    shift = 58;
                    break;
                case 76:
                    shift = 142;
                    break;
                case 77:
                    shift = 141;
                    break;
                case 78:
                    shift = 230;
                    break;
                case 79:
                    shift = 67;
                    break;
                case 80:
                    shift = 32;
                    break;
                case 81:
                    shift = 125;
                    break;
                case 82:
                    shift = 159;
                    break;
                case 83:
                    shift = 12;
                    break;
                case 84:
                    shift = 167;
                    break;
                case 85:
                    shift = 91;
                    break;
                case 86:
                    shift = 235;
                    break;
                case 87:
                    shift = 135;
                    break;
                case 88:
                    shift = 247;
                    break;
                case 89:
                    shift = 202;
                    break;
                case 90:
                    shift = 191;
                    break;
                case 91:
                    shift = 219;
                    break;
                case 92:
                    shift = 205;
                    break;
                case 93:
                    shift = 104;
                    break;
                case 94:
                    shift = 29;
                    break;
                case 95:
                    shift = 177;
                    break;
                case 96:
                    shift = 11;
                    break;
                case 97:
                    shift = 45;
                    break;
                case 98:
                    shift = 51;
                    break;
                case 99:
                    shift = 0;
                    break;
                case 100:
                    shift = 100;
                    break;
                case 101:
                    shift = 233;
                    break;
                case 102:
                    shift = 60;
                    break;
                case 103:
                    shift = 18;
                    break;
                case 104:
                    shift = 207;
                    break;
                case 105:
                    shift = 236;
                    break;
                case 106:
                    shift = 130;
                    break;
                case 107:
                    shift = 199;
                    break;
                case 108:
                    shift = 133;
                    break;
                case 109:
                    shift = 37;
                    break;
                case 110:
                    shift = 19;
                    break;
                case 111:
                    shift = 25;
                    break;
                case 112:
                    shift = 195;
                    break;
                case 113:
                    shift = 146;
                    break;
                case 114:
                    shift = 198;
                    break;
                case 115:
                    shift = 47;
                    break;
                case 116:
                    shift = 115;
                    break;
                case 117:
                    shift = 126;
                    break;
                case 118:
                    shift = 107;
                    break;
                case 119:
                    shift = 52;
                    break;
                case 120:
                    shift = 56;
                    break;
                case 121:
                    shift = 86;
                    break;
                case 122:
                    shift = 79;
                    break;
                case 123:
                    shift = 80;
                    break;
                case 124:
                    shift = 54;
                    break;
                case 125:
                    shift = 238;
                    break;
                case 126:
                    shift = 170;
                    break;
                case 127:
                    shift = 222;
                    break;
                case 128:
                    shift = 70;
                    break;
                case 129:
                    shift = 250;
                    break;
                case 130:
                    shift = 134;
                    break;
                case 131:
                    shift = 1;
                    break;
                case 132:
                    shift = 71;
                    break;
                case 133:
                    shift = 88;
                    break;
                case 134:
                    shift = 164;
                    break;
                case 135:
                    shift = 65;
                    break;
                case 136:
                    shift = 175;
                    break;
                case 137:
                    shift = 89;
                    break;
                case 138:
                    shift = 215;
                    break;
                case 139:
                    shift = 187;
                    break;
                case 140:
                    shift = 74;
                    break;
                case 141:
                    shift = 251;
                    break;
                case 142:
                    shift = 9;
                    break;
                case 143:
                    shift = 181;
                    break;
                case 144:
                    shift = 234;
                    break;
                case 145:
                    shift = 227;
                    break;
                case 146:
                    shift = 228;
                    break;
                case 147:
                    shift = 223;
                    break;
                case 148:
                    shift = 148;
                    break;
                case 149:
                    shift = 39;
                    break;
                case 150:
                    shift = 225;
                    break;
                case 151:
                    shift = 196;
                    break;
                case 152:
                    shift = 14;
                    break;
                case 153:
                    shift = 40;
                    break;
                case 154:
                    shift = 242;
                    break;
                case 155:
                    shift = 117;
                    break;
                case 156:
                    shift = 231;
                    break;
                case 157:
                    shift = 179;
                    break;
                case 158:
                    shift = 153;
                    break;
                case 159:
                    shift = 36;
                    break;
                case 160:
                    shift = 200;
                    break;
                case 161:
                    shift = 35;
                    break;
                case 162:
                    shift = 98;
                    break;
                case 163:
                    shift = 138;
                    break;
                case 164:
                    shift = 131;
                    break;
                case 165:
                    shift = 27;
                    break;
                case 166:
                    shift = 22;
                    break;
                case 167:
                    shift = 188;
                    break;
                case 168:
                    shift = 87;
                    break;
                case 169:
                    shift = 61;
                    break;
                case 170:
                    shift = 229;
                    break;
                case 171:
                    shift = 183;
                    break;
                case 172:
                    shift = 185;
                    break;
                case 173:
                    shift = 55;
                    break;
                case 174:
                    shift = 84;
                    break;
                case 175:
                    shift = 155;
                    break;
                case 176:
                    shift = 241;
                    break;
                case 177:
                    shift = 4;
                    break;
                case 178:
                    shift = 163;
                    break;
                case 179:
                    shift = 124;
                    break;
                case 180:
                    shift = 172;
                    break;
                case 181:
                    shift = 190;
                    break;
                case 182:
                    shift = 152;
                    break;
                case 183:
                    shift = 193;
                    break;
                case 184:
                    shift = 252;
                    break;
                case 185:
                    shift = 204;
                    break;
                case 186:
                    shift = 62;
                    break;
                case 187:
                    shift = 147;
                    break;
                case 188:
                    shift = 162;
                    break;
                case 189:
                    shift = 92;
                    break;
                case 190:
                    shift = 214;
                    break;
                case 191:
                    shift = 192;
                    break;
                case 192:
                    shift = 111;
                    break;
                case 193:
                    shift = 17;
                    break;
                case 194:
                    shift = 13;
                    break;
                case 195:
                    shift = 151;
                    break;
                case 196:
                    shift = 3;
                    break;
                case 197:
                    shift = 66;
                    break;
                case 198:
                    shift = 186;
                    break;
                case 199:
                    shift = 33;
                    break;
                case 200:
                    shift = 201;
                    break;
                case 201:
                    shift = 145;
                    break;
                case 202:
                    shift = 143;
                    break;
                case 203:
                    shift = 102;
                    break;
                case 204:
                    shift = 42;
                    break;
                case 205:
                    shift = 224;
                    break;
                case 206:
                    shift = 31;
                    break;
                case 207:
                    shift = 112;
                    break;
                case 208:
                    shift = 217;
                    break;
                case 209:
                    shift = 109;
                    break;
                case 210:
                    shift = 78;
                    break;
                case 211:
                    shift = 69;
                    break;
                case 212:
                    shift = 149;
                    break;
                case 213:
                    shift = 197;
                    break;
                case 214:
                    shift = 237;
                    break;
                case 215:
                    shift = 246;
                    break;
                case 216:
                    shift = 116;
                    break;
                case 217:
                    shift = 119;
                    break;
                case 218:
                    shift = 99;
                    break;
                case 219:
                    shift = 118;
                    break;
                case 220:
                    shift = 255;
                    break;
                case 221:
                    shift = 10;
                    break;
                case 222:
                    shift = 57;
                    break;
                case 223:
                    shift = 16;
                    break;
                case 224:
                    shift = 132;
                    break;
                case 225:
                    shift = 254;
                    break;
                case 226:
                    shift = 15;
                    break;
                case 227:
                    shift = 184;
                    break;
                case 228:
                    shift = 43;
                    break;
                case 229:
                    shift = 72;
                    break;
                case 230:
                    shift = 106;
                    break;
                case 231:
                    shift = 194;
                    break;
                case 232:
                    shift = 249;
                    break;
                case 233:
                    shift = 221;
                    break;
                case 234:
                    shift = 136;
                    break;
                case 235:
                    shift = 150;
                    break;
                case 236:
                    shift = 108;
                    break;
                case 237:
                    shift = 144;
                    break;
                case 238:
                    shift = 30;
                    break;
                case 239:
                    shift = 64;
                    break;
                case 240:
                    shift = 53;
                    break;
                case 241:
                    shift = 123;
                    break;
                case 242:
                    shift = 101;
                    break;
                case 243:
                    shift = 85;
                    break;
                case 244:
                    shift = 81;
                    break;
                case 245:
                    shift = 165;
                    break;
                case 246:
                    shift = 83;
                    break;
                case 247:
                    shift = 157;
                    break;
                case 248:
                    shift = 169;
                    break;
                case 249:
                    shift = 173;
                    break;
                case 250:
                    shift = 44;
                    break;
                case 251:
                    shift = 110;
                    break;
                case 252:
                    shift = 90;
                    break;
                case 253:
                    shift = 139;
                    break;
                case 254:
                    shift = 243;
                    break;
                default:
                    shift = 154;
            }


            // Low key byte minus shift, wrapped into 0 to 255; e.g. key 17206 is 0x4336, low byte
            // 54, and with shift 73 that gives 54 - 73 = -19, plus 256 = 237.
            int keyLow = (key & 0xFF) - shift;
            if (keyLow < 0) {
                keyLow += 256;
            }

            // High key byte minus shift, wrapped the same way; for 17206 the high byte is 67, so
            // 67 - 73 = -6, giving 250. Negative keys work through the mask: -15619 becomes 49917
            // (0xC2FD), high 194 and low 253.
            int keyHigh = ((key & 0xFFFF) >>> 8) - shift;
            if (keyHigh < 0) {
                keyHigh += 256;
            }

            // Chars at even positions use the low-key stream and chars at odd positions use the
            // high-key stream; each stream is updated only by its own chars.
            for (int i = 0; i < encoded.length; i++) {
                if (i % 2 == 0) {
                    encoded[i] = (char) (encoded[i] ^ keyLow);
                    // The key is rotated right by 3 within eight bits, then xored with the char
                    // just produced; e.g. 237 (11101101) rotates to 189 (10111101). Each char thus
                    // depends on every earlier char of the same parity.
                    keyLow = ((keyLow >>> 3 | keyLow << 5) ^ encoded[i]) & 0xFF;
                } else {
                    encoded[i] = (char) (encoded[i] ^ keyHigh);
                    keyHigh = ((keyHigh >>> 3 | keyHigh << 5) ^ encoded[i]) & 0xFF;
                }
            }

            // Interned and cached, so every call for this index returns the same String instance.
            decodedStrings[index] = new String(encoded).intern();
        }

        return decodedStrings[index];
    }

    /**
     * T is inferred as RuntimeException at each call site, and the erased cast lets the original
     * Throwable, checked or not, be thrown as is. The RuntimeException return type lets callers
     * write "throw rethrow(t)"; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Filled once by the static initializer in load order, one slot per record; decodeString reads
     * it by index.
     */
    private static final String[] encodedStrings;
    /**
     * Same length as encodedStrings, filled lazily by decodeString.
     */
    private static final String[] decodedStrings;

    // unpacks the string table: two packed blocks of length-prefixed records, each xor-masked
    static {


        // 121 slots; slots past the last record read stay null, which decodeString treats as an
        // absent entry.
        String[] results = new String[121];
        int resultCount = 0;
        String packedData = "";
        int recordLength = packedData.length();
        // The first record's length is fixed here; each later record's length is read from the
        // char just before it.
        int recordSize = 17;
        // Starting at -1 lets the increment at the loop top land on 0 for the first record and
        // step over the length char for each later one.
        int position = -1;
        // 178 unmasks the first block; the second block uses 88.
        int mask = 178;
        boolean secondBlock = false;

        // The loop runs only when the first block has content; it ends with break after the second
        // block.
        if (recordLength > 0) while (true) {
            position++;
            char[] chars = packedData.substring(position, position + recordSize).toCharArray();
            int index = 0;
            do {
                int key;
                // The per-char key repeats with period 7 over the position inside the record,
                // restarting at 0 for each record.
                switch (index % 7) {
                    case 0:
                        key = 154;
                        break;
                    case 1:
                        key = 26;
                        break;
                    case 2:
                        key = 215;
                        break;
                    case 3:
                        key = 171;
                        break;
                    case 4:
                        key = 143;
                        break;
                    case 5:
                        key = 20;
                        break;
                    default:
                        key = 237;
                        break;
                }

                // Each char is xored with mask xor key; e.g. in the first block position 0 uses
                // 178 xor 154 = 40, and in the second block 88 xor 154 = 194.
                chars[index] = (char) (chars[index] ^ (mask ^ key));
                index++;
            } while (index < chars.length);

            results[resultCount++] = new String(chars).intern();
            // Moves position onto the char that holds the next record's length.
            position += recordSize;
            if (position < recordLength) {
                // The char's numeric value is used directly as the next record's length.
                recordSize = packedData.charAt(position);
                continue;
            }

            // Reaching the end of the second block stops the loop; reaching the end of the first
            // falls through to the switch below.
            if (secondBlock) {
                break;
            }

            // Switches to the second block: position is reset, its first record is 135 chars long,
            // and 88 replaces 178 as the mask.
            packedData = "";
            recordLength = packedData.length();
            recordSize = 135;
            position = -1;
            mask = 88;
            secondBlock = true;
        }

        // Both tables are assigned only after all records are read.
        encodedStrings = results;
        decodedStrings = new String[121];

    }
}
