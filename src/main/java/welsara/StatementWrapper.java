package welsara;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

// Base of the pool's statement proxies: executing marks the connection (beforeExecute), result sets come back
// wrapped, closing drops the statement from its connection's open statements; the rest goes to the driver's statement.
abstract class StatementWrapper implements Statement {
    protected final BaseConnection connection;
    protected final Statement delegate;
    private boolean closed;

    protected StatementWrapper(BaseConnection connection, Statement statement) {
        this.connection = connection;
        this.delegate = statement;
    }

    @Override
    public final Connection getConnection() {
        return connection;
    }

    @Override
    public final void close() throws SQLException {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        connection.untrackStatement(delegate);
        delegate.close();
    }

    @Override
    public boolean execute(String s) throws SQLException {
        connection.beforeExecute();
        return delegate.execute(s);
    }

    @Override
    public boolean execute(String s, int i) throws SQLException {
        connection.beforeExecute();
        return delegate.execute(s, i);
    }

    @Override
    public boolean execute(String s, int[] ints) throws SQLException {
        connection.beforeExecute();
        return delegate.execute(s, ints);
    }

    @Override
    public boolean execute(String s, String[] strings) throws SQLException {
        connection.beforeExecute();
        return delegate.execute(s, strings);
    }

    @Override
    public ResultSet executeQuery(String s) throws SQLException {
        connection.beforeExecute();
        return JdbcWrappers.wrapResultSet(connection, this, delegate.executeQuery(s));
    }

    @Override
    public int executeUpdate(String s) throws SQLException {
        connection.beforeExecute();
        return delegate.executeUpdate(s);
    }

    @Override
    public int executeUpdate(String s, int i) throws SQLException {
        connection.beforeExecute();
        return delegate.executeUpdate(s, i);
    }

    @Override
    public int executeUpdate(String s, int[] ints) throws SQLException {
        connection.beforeExecute();
        return delegate.executeUpdate(s, ints);
    }

    @Override
    public int executeUpdate(String s, String[] strings) throws SQLException {
        connection.beforeExecute();
        return delegate.executeUpdate(s, strings);
    }

    @Override
    public int[] executeBatch() throws SQLException {
        connection.beforeExecute();
        return delegate.executeBatch();
    }

    @Override
    public ResultSet getResultSet() throws SQLException {
        ResultSet resultSet = delegate.getResultSet();
        return resultSet == null ? null : JdbcWrappers.wrapResultSet(connection, this, resultSet);
    }

    @Override
    public ResultSet getGeneratedKeys() throws SQLException {
        return JdbcWrappers.wrapResultSet(connection, this, delegate.getGeneratedKeys());
    }

    @Override
    public final <T> T unwrap(Class<T> type) throws SQLException {
        return type.isInstance(delegate) ? type.cast(delegate) : delegate.unwrap(type);
    }

    @Override
    public void addBatch(String s) throws SQLException {
        delegate.addBatch(s);
    }

    @Override
    public void cancel() throws SQLException {
        delegate.cancel();
    }

    @Override
    public void clearBatch() throws SQLException {
        delegate.clearBatch();
    }

    @Override
    public void clearWarnings() throws SQLException {
        delegate.clearWarnings();
    }

    @Override
    public void closeOnCompletion() throws SQLException {
        delegate.closeOnCompletion();
    }

    @Override
    public int getFetchDirection() throws SQLException {
        return delegate.getFetchDirection();
    }

    @Override
    public int getFetchSize() throws SQLException {
        return delegate.getFetchSize();
    }

    @Override
    public int getMaxFieldSize() throws SQLException {
        return delegate.getMaxFieldSize();
    }

    @Override
    public int getMaxRows() throws SQLException {
        return delegate.getMaxRows();
    }

    @Override
    public boolean getMoreResults() throws SQLException {
        return delegate.getMoreResults();
    }

    @Override
    public boolean getMoreResults(int i) throws SQLException {
        return delegate.getMoreResults(i);
    }

    @Override
    public int getQueryTimeout() throws SQLException {
        return delegate.getQueryTimeout();
    }

    @Override
    public int getResultSetConcurrency() throws SQLException {
        return delegate.getResultSetConcurrency();
    }

    @Override
    public int getResultSetHoldability() throws SQLException {
        return delegate.getResultSetHoldability();
    }

    @Override
    public int getResultSetType() throws SQLException {
        return delegate.getResultSetType();
    }

    @Override
    public int getUpdateCount() throws SQLException {
        return delegate.getUpdateCount();
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        return delegate.getWarnings();
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException {
        return delegate.isCloseOnCompletion();
    }

    @Override
    public boolean isClosed() throws SQLException {
        return delegate.isClosed();
    }

    @Override
    public boolean isPoolable() throws SQLException {
        return delegate.isPoolable();
    }

    @Override
    public boolean isWrapperFor(Class<?> type) throws SQLException {
        return delegate.isWrapperFor(type);
    }

    @Override
    public void setCursorName(String s) throws SQLException {
        delegate.setCursorName(s);
    }

    @Override
    public void setEscapeProcessing(boolean b) throws SQLException {
        delegate.setEscapeProcessing(b);
    }

    @Override
    public void setFetchDirection(int i) throws SQLException {
        delegate.setFetchDirection(i);
    }

    @Override
    public void setFetchSize(int i) throws SQLException {
        delegate.setFetchSize(i);
    }

    @Override
    public void setMaxFieldSize(int i) throws SQLException {
        delegate.setMaxFieldSize(i);
    }

    @Override
    public void setMaxRows(int i) throws SQLException {
        delegate.setMaxRows(i);
    }

    @Override
    public void setPoolable(boolean b) throws SQLException {
        delegate.setPoolable(b);
    }

    @Override
    public void setQueryTimeout(int i) throws SQLException {
        delegate.setQueryTimeout(i);
    }
}
