package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// One session of the database module, over one pooled connection; close() hands the connection back.
final class Database {
    private static final String PUNISHMENT_COLUMNS =
            "uuid, reason, operator, date, until, active, removed_by";
    private static final String PLAYER_COLUMNS = "id, name, uuid, address, date, server, reason";

    private final DatabaseModule owner;
    private final Connection connection;

    Database(DatabaseModule owner, Connection connection) {
        this.owner = owner;
        this.connection = connection;
    }

    static PluginModule[] states() {
        return null;
    }

    long currentTime() {
        return System.currentTimeMillis();
    }

    boolean isClosed() {
        try {
            return this.connection == null || this.connection.isClosed();
        } catch (SQLException e) {
            return true;
        }
    }

    Statement createStatement() throws SQLException {
        return this.connection.createStatement();
    }

    PreparedStatement prepareStatement(String sql) throws SQLException {
        return this.connection.prepareStatement(sql);
    }

    void close() {
        try {
            if (this.connection != null) {
                this.connection.close();
            }
        } catch (SQLException e) {
            this.owner.handleError(e);
        }
    }

    // The newest record of a player, by name (any case) or uuid.
    PlayerData getPlayer(String key) {
        List<PlayerData> records = readPlayers("SELECT " + PLAYER_COLUMNS
                + " FROM players WHERE uuid = ? OR LOWER(name) = LOWER(?) ORDER BY date DESC, id DESC LIMIT 1", key, key);
        return records.isEmpty() ? null : records.get(0);
    }

    // Every record with this name, uuid or address, newest first; null when there is none.
    List<PlayerData> findPlayers(String key) {
        List<PlayerData> records = readPlayers("SELECT " + PLAYER_COLUMNS
                + " FROM players WHERE uuid = ? OR LOWER(name) = LOWER(?) OR address = ? ORDER BY date DESC, id DESC", key, key, key);
        return records.isEmpty() ? null : records;
    }

    // Records a player seen with this name, uuid and address now, on this server.
    void savePlayer(String name, String uuid, String address) {
        long now = currentTime();
        String server = serverName();
        if (executeUpdate("UPDATE players SET date = ?, server = ? WHERE name = ? AND uuid = ? AND address = ?",
                now, server, name, uuid, address) == 0) {
            executeUpdate("INSERT INTO players (name, uuid, address, date, server) VALUES (?, ?, ?, ?, ?)",
                    name, uuid, address, now, server);
        }
    }

    void setTime(int id, long time) {
        executeUpdate("UPDATE players SET date = ? WHERE id = ?", time, id);
    }

    // A player's punishments of one type, newest first. scope null: every server; pending: only active ones not yet notified.
    List<Punishment> getPunishments(String uuid, String scope, PunishmentType type, boolean pending) {
        String sql = "SELECT " + PUNISHMENT_COLUMNS + " FROM " + table(type) + " WHERE uuid = ?";
        if (pending) {
            sql += " AND active AND NOT notified";
        }
        if (scope == null) {
            return queryPunishments(type, sql + " ORDER BY date DESC, id DESC", uuid);
        }
        return queryPunishments(type, sql + " AND (server IS NULL OR server = ?) ORDER BY date DESC, id DESC", uuid, scope);
    }

    // The newest punishment of a type that is neither removed nor expired, by uuid, or by address for an address ban.
    Punishment getActivePunishment(String uuid, String address, PunishmentType type) {
        List<Punishment> found = queryPunishments(type, "SELECT " + PUNISHMENT_COLUMNS + " FROM " + table(type)
                + " WHERE active AND (until <= 0 OR until > ?) AND (uuid = ? OR address = ?) ORDER BY date DESC, id DESC LIMIT 1",
                currentTime(), uuid, address);
        return found.isEmpty() ? null : found.get(0);
    }

    int count(ActionType type, String scope) throws SQLException {
        PreparedStatement statement = prepare("SELECT COUNT(*) FROM " + type + " WHERE server IS NULL OR server = ?", scope);
        try {
            ResultSet result = statement.executeQuery();
            result.next();
            return result.getInt(1);
        } finally {
            statement.close();
        }
    }

    // One page of a type's punishments, oldest first.
    List<Punishment> getEntries(PunishmentType type, int page, int perPage) {
        return queryPunishments(type, "SELECT " + PUNISHMENT_COLUMNS + " FROM " + table(type)
                + " ORDER BY date, id LIMIT ? OFFSET ?", perPage, page * perPage);
    }

    void markNotified(String uuid) {
        executeUpdate("UPDATE " + ActionType.WARNING + " SET notified = TRUE WHERE uuid = ?", uuid);
    }

    List<Punishment> readPunishments(PunishmentType type, ResultSet result) {
        try {
            List<Punishment> list = new ArrayList<Punishment>();
            while (result.next()) {
                list.add(new Punishment(type, result.getString("uuid"), result.getString("reason"), result.getString("operator"),
                        result.getLong("date"), result.getLong("until"), result.getBoolean("active"), result.getString("removed_by")));
            }
            return list;
        } catch (SQLException e) {
            throw rethrow(e);
        }
    }

    void record(EventType type, String message) {
        executeUpdate("INSERT INTO events (type, server, message, date) VALUES (?, ?, ?, ?)",
                type.name(), serverName(), message, currentTime());
    }

    // Hands every event after lastRun to the listeners and returns the new lastRun (the last event's id).
    // The first poll (lastRun 0) starts after the events already stored.
    long pollEvents(Collection listeners, long lastRun) {
        try {
            if (lastRun == 0) {
                PreparedStatement statement = prepare("SELECT MAX(id) FROM events");
                try {
                    ResultSet result = statement.executeQuery();
                    result.next();
                    long last = result.getLong(1);
                    return result.wasNull() ? -1 : last;
                } finally {
                    statement.close();
                }
            }
            PreparedStatement statement = prepare("SELECT id, type, server, message FROM events WHERE id > ? ORDER BY id", lastRun);
            try {
                ResultSet result = statement.executeQuery();
                while (result.next()) {
                    lastRun = result.getInt("id");
                    PlayerRecord origin = new PlayerRecord(result.getInt("id"), result.getString("server"), result.getString("message"));
                    EventType type = EventType.valueOf(result.getString("type"));
                    for (Object listener : listeners) {
                        ((EventFilter) listener).accept(origin, type, result.getString("message"));
                    }
                }
                return lastRun;
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw rethrow(e);
        }
    }

    // Runs a statement given as it is.
    void execute(QueryType type, String sql) {
        try {
            PreparedStatement statement = this.connection.prepareStatement(sql);
            try {
                statement.executeUpdate();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw rethrow(e);
        }
    }

    private static String table(PunishmentType type) {
        return ActionType.valueOf(type.name()).toString();
    }

    private String serverName() {
        return this.owner.plugin.getModule(PluginCore.class).settings.serverName;
    }

    private PreparedStatement prepare(String sql, Object... values) throws SQLException {
        PreparedStatement statement = this.connection.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }

    private int executeUpdate(String sql, Object... values) {
        try {
            PreparedStatement statement = prepare(sql, values);
            try {
                return statement.executeUpdate();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw rethrow(e);
        }
    }

    private List<Punishment> queryPunishments(PunishmentType type, String sql, Object... values) {
        try {
            PreparedStatement statement = prepare(sql, values);
            try {
                return readPunishments(type, statement.executeQuery());
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw rethrow(e);
        }
    }

    private List<PlayerData> readPlayers(String sql, Object... values) {
        try {
            PreparedStatement statement = prepare(sql, values);
            try {
                ResultSet result = statement.executeQuery();
                List<PlayerData> list = new ArrayList<PlayerData>();
                while (result.next()) {
                    list.add(new PlayerData(result.getInt("id"), result.getString("name"), result.getString("uuid"),
                            result.getString("address"), result.getLong("date"), result.getString("server"), result.getString("reason")));
                }
                return list;
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
