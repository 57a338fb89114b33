package welsara;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

// The punishment service: looks up bans and mutes, renders the texts about them, tells staff and records logins.
final class MessageFormatter extends PluginModule {
    // The placeholder keys of the punishment texts and the staff permission; hidden like the templates, so each reads "".
    private static final String reasonKey = "";
    private static final String operatorKey = "";
    private static final String timeKey = "";
    private static final String permanent = "";
    private static final String notifyPermission = "";

    DatabaseModule databaseModule;
    // The players who toggled their entry (PlayerToggleCommand).
    Set<UUID> uuids = Collections.emptySet();
    final Map<String, String> cache = new ConcurrentHashMap<String, String>();
    boolean chatLocked;
    private String locale;

    MessageFormatter(PlatformPlugin plugin) {
        super(plugin);
    }

    static PlatformPlugin getPlatform(MessageFormatter formatter) {
        return formatter.plugin;
    }

    static PlatformPlugin getPlugin(MessageFormatter formatter) {
        return formatter.plugin;
    }

    @Override
    public void enable() {
        this.databaseModule = this.plugin.getModule(DatabaseModule.class);
    }

    void setLocale(String locale) {
        this.locale = locale;
    }

    // Records a login that was let through (name, uuid and address); a refused one is not recorded.
    void recordLogin(String name, String ip, String uuid, boolean banned) {
        if (!banned) {
            update(name, uuid, ip);
        }
    }

    // Records a player who is logging in, off the calling thread.
    void recordPlayer(final String name, final String uuid, final String ip) {
        this.plugin.runOnExecutor(new Runnable() {
            @Override
            public void run() {
                update(name, uuid, ip);
            }
        });
    }

    private void update(String name, String uuid, String ip) {
        Database db = this.databaseModule.getDatabase();
        try {
            db.savePlayer(name, uuid, ip);
        } finally {
            db.close();
        }
    }

    // The reason of the active ban on this address, or null when the address is not banned.
    String getIpBanReason(String ip) {
        Database db = this.databaseModule.getDatabase();
        try {
            Punishment ban = db.getActivePunishment(null, ip, PunishmentType.BAN);
            if (ban == null) {
                return null;
            }
            return ban.getReason() == null ? "" : ban.getReason();
        } finally {
            db.close();
        }
    }

    // The active ban of the player last recorded under this name.
    Punishment findPunishment(Database db, String name) {
        PlayerData player = db.getPlayer(name);
        return player == null ? null : db.getActivePunishment(player.getUuid(), null, PunishmentType.BAN);
    }

    // Whether this player is exempt from the punishment: the exempt players are listed in the settings.
    boolean isExempt(Database db, Punishment punishment, String name) {
        for (String exempt : this.plugin.getModule(PluginCore.class).settings.whitelist) {
            if (exempt.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    Punishment getMute(UUID uuid, String ip) {
        Database db = this.databaseModule.getDatabase();
        try {
            return db.getActivePunishment(uuid.toString(), ip, PunishmentType.MUTE);
        } finally {
            db.close();
        }
    }

    void sendMuteMessage(Sender player, Punishment mute) {
        Database db = this.databaseModule.getDatabase();
        try {
            send(player, formatBanMessage(mute, db.currentTime(), db));
        } finally {
            db.close();
        }
    }

    // The text shown to the punished player: the template of the punishment's type, filled in.
    String formatBanMessage(Punishment punishment, long now, Database db) {
        return format(punishment, Messages.forType(punishment.getType()), now, db);
    }

    // The template filled in with the punishment's reason, operator and time left.
    String format(Punishment punishment, Messages message, long now, Database db) {
        String left = punishment.isPermanent() ? permanent : formatDuration(punishment.getEnd() - now);
        return message.replace(reasonKey, punishment.getReason() == null ? "" : punishment.getReason())
                .replace(operatorKey, nameOf(db, punishment.getOperator()))
                .replace(timeKey, left)
                .toString();
    }

    // A template (or a text) as it is sent.
    String format(Object message, Database db) {
        return String.valueOf(message);
    }

    // The name of the punishment's operator.
    String getOperatorName(Database db, Punishment punishment) {
        return nameOf(db, punishment.getOperator());
    }

    // The name of whoever removed the punishment.
    String getRemoverName(Database db, Punishment punishment) {
        return nameOf(db, punishment.getRemovedBy());
    }

    // The recorded name of a uuid (or name); the key itself when nobody is recorded under it, "" when there is none.
    private static String nameOf(Database db, String key) {
        if (key == null) {
            return "";
        }
        PlayerData player = db.getPlayer(key);
        return player == null ? key : player.getName();
    }

    String formatDuration(long millis) {
        return Duration.ofMillis(millis).toString();
    }

    void send(Sender player, String message) {
        player.sendMessage(message);
    }

    // Sends the text to every online player who has the permission.
    void send(CharSequence message, String permission) {
        for (Sender player : this.plugin.getOnlinePlayers()) {
            if (player.hasPermission(permission)) {
                player.sendMessage(message.toString());
            }
        }
    }

    // Tells the staff online (but not the player with this uuid), and the console when asked.
    void broadcast(String uuid, String message, boolean console) {
        for (Sender player : this.plugin.getOnlinePlayers()) {
            if (player.hasPermission(notifyPermission) && !String.valueOf(player.getUuid()).equals(uuid)) {
                player.sendMessage(message);
            }
        }
        if (console) {
            this.plugin.sendConsoleMessage(message);
        }
    }
}
