package welsara;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

// The database module: a HikariCP pool on an H2 file in the data folder, sized and timed from Settings; its schema
// (schema.sql) is created on start. getDatabase() opens a session.
final class DatabaseModule extends PluginModule {
    private HikariDataSource pool;

    DatabaseModule(PlatformPlugin plugin) {
        super(plugin);
    }

    static PluginModule[] getStates() {
        return null;
    }

    @Override
    public void enable() {
        initialize();
    }

    @Override
    public void shutdown() {
        closePool();
    }

    // Closes the pool, if one is open.
    void closePool() {
        if (this.pool != null) {
            this.pool.close();
            this.pool = null;
        }
    }

    // Opens the pool from the current Settings and creates the schema.
    void initialize() {
        Settings settings = this.plugin.getModule(PluginCore.class).settings;
        HikariConfig config = new HikariConfig();
        config.setDriverClassName("org.h2.Driver");
        config.setJdbcUrl("jdbc:h2:file:" + new File(this.plugin.getDataFolder(), "database").getAbsolutePath());
        config.setMinimumIdle(settings.minPoolSize);
        config.setMaximumPoolSize(settings.maxPoolSize);
        config.setConnectionTimeout(settings.connectionTimeout);
        config.setMaxLifetime(settings.maxLifetime);
        try {
            this.pool = new HikariDataSource(config);
            Connection connection = this.pool.getConnection();
            try {
                Statement statement = connection.createStatement();
                for (String sql : readSchema().split(";")) {
                    if (!sql.trim().isEmpty()) {
                        statement.execute(sql);
                    }
                }
                statement.close();
            } finally {
                connection.close();
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    boolean isConnected() {
        return this.pool != null && this.pool.isRunning();
    }

    Database getDatabase() {
        try {
            return new Database(this, this.pool == null ? null : this.pool.getConnection());
        } catch (SQLException e) {
            handleError(e);
            return new Database(this, null);
        }
    }

    ResultSet executeQuery(PreparedStatement statement) throws SQLException {
        return statement.execute() ? statement.getResultSet() : null;
    }

    void handleError(Throwable error) {
        this.plugin.getLogger().log(Level.SEVERE, error.toString(), error);
    }

    static String toSql(String options) {
        return options == null ? "" : options;
    }

    String toSqlOption(String options) {
        return options == null ? "" : options;
    }

    static String readSchema() throws IOException {
        InputStream in = DatabaseModule.class.getResourceAsStream("/schema.sql");
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
