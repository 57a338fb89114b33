package welsara;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.BooleanSupplier;

// The H2 database of a started plug-in, in its data folder, for the rows a test puts in and reads back.
abstract class TestDatabase implements AutoCloseable {
    private final File folder;

    TestDatabase(File folder) {
        this.folder = folder;
    }

    void sql(String sql, Object... values) throws SQLException {
        try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, values)) {
            statement.executeUpdate();
        }
    }

    long number(String sql, Object... values) throws SQLException {
        try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, values);
             ResultSet result = statement.executeQuery()) {
            result.next();
            return result.getLong(1);
        }
    }

    // A punishment row of a table (bans, mutes, kicks, warnings): uuid or address, ending at until (0: never).
    void punish(String table, String uuid, String address, long until, boolean active) throws SQLException {
        sql("INSERT INTO " + table + " (uuid, address, reason, operator, date, until, active) VALUES (?, ?, ?, ?, ?, ?, ?)",
                uuid, address, "reason", "Admin", System.currentTimeMillis(), until, active);
    }

    void player(String name, String uuid, String address) throws SQLException {
        sql("INSERT INTO players (name, uuid, address, date) VALUES (?, ?, ?, ?)", name, uuid, address, System.currentTimeMillis());
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    private Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:h2:file:" + new File(folder, "database").getAbsolutePath());
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }

    @Override
    public abstract void close();
}
