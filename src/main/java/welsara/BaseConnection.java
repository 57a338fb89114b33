package welsara;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.concurrent.Executor;

// Base of the pool's connection proxy (ConnectionProxy). Statements it makes are wrapped (JdbcWrappers) and kept in
// the open-statement list until closed; executing without auto-commit leaves work to roll back on close. Closing
// closes the open statements, rolls back uncommitted work, swaps the driver's connection for the closed one
// (ConnectionHolder) and stamps the pool entry with the last use.
abstract class BaseConnection implements Connection {
    protected Connection delegate;
    private final PoolEntry database;
    private final TypedArrayList openStatements;
    private long lastAccess;
    private boolean autoCommit;
    private boolean commitDirty;

    protected BaseConnection(PoolEntry database, Connection connection, TypedArrayList openStatements, ConnectionSettings settings, long now, boolean readOnly, boolean autoCommit) {
        this.database = database;
        this.delegate = connection;
        this.openStatements = openStatements;
        this.lastAccess = now;
        this.autoCommit = autoCommit;
    }

    // The driver's exception, handed on to the caller.
    final SQLException wrap(SQLException e) {
        return e;
    }

    // Called before a statement executes.
    final void beforeExecute() {
        if (autoCommit) {
            lastAccess = System.currentTimeMillis();
        } else {
            commitDirty = true;
        }
    }

    private <T extends Statement> T track(T statement) {
        openStatements.add(statement);
        return statement;
    }

    final void untrackStatement(Statement statement) {
        openStatements.remove(statement);
    }

    @Override
    public void close() throws SQLException {
        if (isClosed()) {
            return;
        }
        try {
            for (int i = openStatements.size() - 1; i >= 0; i--) {
                ((Statement) openStatements.get(i)).close();
            }
            openStatements.clear();
            if (commitDirty && !autoCommit) {
                delegate.rollback();
                lastAccess = System.currentTimeMillis();
            }
        } finally {
            delegate = ConnectionHolder.connection;
            database.timestamp = lastAccess;
        }
    }

    @Override
    public boolean isClosed() {
        return delegate == ConnectionHolder.connection;
    }

    @Override
    public boolean isWrapperFor(Class<?> type) throws SQLException {
        return type.isInstance(delegate) || delegate.isWrapperFor(type);
    }

    @Override
    public <T> T unwrap(Class<T> type) throws SQLException {
        return type.isInstance(delegate) ? type.cast(delegate) : delegate.unwrap(type);
    }

    @Override
    public Statement createStatement() throws SQLException {
        return JdbcWrappers.wrapStatement(this, track(delegate.createStatement()));
    }

    @Override
    public Statement createStatement(int i, int i1) throws SQLException {
        return JdbcWrappers.wrapStatement(this, track(delegate.createStatement(i, i1)));
    }

    @Override
    public Statement createStatement(int i, int i1, int i2) throws SQLException {
        return JdbcWrappers.wrapStatement(this, track(delegate.createStatement(i, i1, i2)));
    }

    @Override
    public PreparedStatement prepareStatement(String s) throws SQLException {
        return JdbcWrappers.wrapPreparedStatement(this, track(delegate.prepareStatement(s)));
    }

    @Override
    public PreparedStatement prepareStatement(String s, int i) throws SQLException {
        return JdbcWrappers.wrapPreparedStatement(this, track(delegate.prepareStatement(s, i)));
    }

    @Override
    public PreparedStatement prepareStatement(String s, int i, int i1) throws SQLException {
        return JdbcWrappers.wrapPreparedStatement(this, track(delegate.prepareStatement(s, i, i1)));
    }

    @Override
    public PreparedStatement prepareStatement(String s, int i, int i1, int i2) throws SQLException {
        return JdbcWrappers.wrapPreparedStatement(this, track(delegate.prepareStatement(s, i, i1, i2)));
    }

    @Override
    public PreparedStatement prepareStatement(String s, int[] ints) throws SQLException {
        return JdbcWrappers.wrapPreparedStatement(this, track(delegate.prepareStatement(s, ints)));
    }

    @Override
    public PreparedStatement prepareStatement(String s, String[] strings) throws SQLException {
        return JdbcWrappers.wrapPreparedStatement(this, track(delegate.prepareStatement(s, strings)));
    }

    @Override
    public CallableStatement prepareCall(String s) throws SQLException {
        return JdbcWrappers.wrapCallableStatement(this, track(delegate.prepareCall(s)));
    }

    @Override
    public CallableStatement prepareCall(String s, int i, int i1) throws SQLException {
        return JdbcWrappers.wrapCallableStatement(this, track(delegate.prepareCall(s, i, i1)));
    }

    @Override
    public CallableStatement prepareCall(String s, int i, int i1, int i2) throws SQLException {
        return JdbcWrappers.wrapCallableStatement(this, track(delegate.prepareCall(s, i, i1, i2)));
    }

    @Override
    public void setAutoCommit(boolean b) throws SQLException {
        delegate.setAutoCommit(b);
        autoCommit = b;
    }

    @Override
    public void commit() throws SQLException {
        delegate.commit();
        commitDirty = false;
        lastAccess = System.currentTimeMillis();
    }

    @Override
    public void rollback() throws SQLException {
        delegate.rollback();
        commitDirty = false;
        lastAccess = System.currentTimeMillis();
    }

    @Override
    public void rollback(Savepoint savepoint) throws SQLException {
        delegate.rollback(savepoint);
        commitDirty = false;
        lastAccess = System.currentTimeMillis();
    }

    @Override
    public void setReadOnly(boolean b) throws SQLException {
        delegate.setReadOnly(b);
    }

    @Override
    public void setCatalog(String s) throws SQLException {
        delegate.setCatalog(s);
    }

    @Override
    public void setTransactionIsolation(int i) throws SQLException {
        delegate.setTransactionIsolation(i);
    }

    @Override
    public void setNetworkTimeout(Executor executor, int i) throws SQLException {
        delegate.setNetworkTimeout(executor, i);
    }
}
