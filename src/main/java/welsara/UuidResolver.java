package welsara;

import java.util.UUID;

// Names and uuids of players, as the database has recorded them; no outside service is asked.
final class UuidResolver {
    static final PlayerIdentity NOT_FOUND = new PlayerIdentity(null, null);

    private UuidResolver() {
    }

    // The recorded player of this name, or NOT_FOUND.
    static PlayerIdentity getProfile(String name) {
        PlayerData player = find(name);
        return player == null ? NOT_FOUND : new PlayerIdentity(player.getName(), UUID.fromString(player.getUuid()));
    }

    // The recorded name of this uuid, or null.
    static String getName(String uuid) {
        PlayerData player = find(uuid);
        return player == null ? null : player.getName();
    }

    private static PlayerData find(String key) {
        Database db = PluginCore.getInstance().plugin.getModule(DatabaseModule.class).getDatabase();
        try {
            return db.getPlayer(key);
        } finally {
            db.close();
        }
    }
}
