package welsara;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Wrapper;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public final class ConnectionProxy extends BaseConnection implements Wrapper, Connection, AutoCloseable {
    @Override
    public final Statement createStatement() throws SQLException {
        try { return super.createStatement(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final PreparedStatement prepareStatement(String s) throws SQLException {
        try { return super.prepareStatement(s); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final CallableStatement prepareCall(String s) throws SQLException {
        try { return super.prepareCall(s); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final String nativeSQL(String s) throws SQLException {
        try { return delegate.nativeSQL(s); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void setAutoCommit(boolean b) throws SQLException {
        try { super.setAutoCommit(b); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final boolean getAutoCommit() throws SQLException {
        try { return delegate.getAutoCommit(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void commit() throws SQLException {
        try { super.commit(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void rollback() throws SQLException {
        try { super.rollback(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final boolean isClosed() {
        try {
            try {
                // lets the SQLException handler below compile
                if (false) { throw (SQLException) null; }
                return super.isClosed();
            } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final DatabaseMetaData getMetaData() throws SQLException {
        try { return delegate.getMetaData(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void setReadOnly(boolean b) throws SQLException {
        try { super.setReadOnly(b); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final boolean isReadOnly() throws SQLException {
        try { return delegate.isReadOnly(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void setCatalog(String s) throws SQLException {
        try { super.setCatalog(s); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final String getCatalog() throws SQLException {
        try { return delegate.getCatalog(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void setTransactionIsolation(int i) throws SQLException {
        try { super.setTransactionIsolation(i); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final int getTransactionIsolation() throws SQLException {
        try { return delegate.getTransactionIsolation(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final SQLWarning getWarnings() throws SQLException {
        try { return delegate.getWarnings(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void clearWarnings() throws SQLException {
        try { delegate.clearWarnings(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final Statement createStatement(int i, int i1) throws SQLException {
        try { return super.createStatement(i, i1); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final PreparedStatement prepareStatement(String s, int i, int i1) throws SQLException {
        try { return super.prepareStatement(s, i, i1); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final CallableStatement prepareCall(String s, int i, int i1) throws SQLException {
        try { return super.prepareCall(s, i, i1); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final Map getTypeMap() throws SQLException {
        try { return delegate.getTypeMap(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void setTypeMap(Map map) throws SQLException {
        try { delegate.setTypeMap(map); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void setHoldability(int i) throws SQLException {
        try { delegate.setHoldability(i); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final int getHoldability() throws SQLException {
        try { return delegate.getHoldability(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final Savepoint setSavepoint() throws SQLException {
        try { return delegate.setSavepoint(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final Savepoint setSavepoint(String s) throws SQLException {
        try { return delegate.setSavepoint(s); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void rollback(Savepoint savepoint) throws SQLException {
        try { super.rollback(savepoint); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void releaseSavepoint(Savepoint savepoint) throws SQLException {
        try { delegate.releaseSavepoint(savepoint); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final Statement createStatement(int i, int i1, int i2) throws SQLException {
        try { return super.createStatement(i, i1, i2); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final PreparedStatement prepareStatement(String s, int i, int i1, int i2) throws SQLException {
        try { return super.prepareStatement(s, i, i1, i2); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final CallableStatement prepareCall(String s, int i, int i1, int i2) throws SQLException {
        try { return super.prepareCall(s, i, i1, i2); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final PreparedStatement prepareStatement(String s, int i) throws SQLException {
        try { return super.prepareStatement(s, i); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final PreparedStatement prepareStatement(String s, int... ints) throws SQLException {
        try { return super.prepareStatement(s, ints); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final PreparedStatement prepareStatement(String s, String... strings) throws SQLException {
        try { return super.prepareStatement(s, strings); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final Clob createClob() throws SQLException {
        try { return delegate.createClob(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final Blob createBlob() throws SQLException {
        try { return delegate.createBlob(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final NClob createNClob() throws SQLException {
        try { return delegate.createNClob(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final SQLXML createSQLXML() throws SQLException {
        try { return delegate.createSQLXML(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final boolean isValid(int i) throws SQLException {
        try { return delegate.isValid(i); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void setClientInfo(String s, String s1) throws SQLClientInfoException {
        delegate.setClientInfo(s, s1);
    }

    @Override
    public final void setClientInfo(Properties properties) throws SQLClientInfoException {
        delegate.setClientInfo(properties);
    }

    @Override
    public final String getClientInfo(String s) throws SQLException {
        try { return delegate.getClientInfo(s); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final Properties getClientInfo() throws SQLException {
        try { return delegate.getClientInfo(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final Array createArrayOf(String s, Object... objects) throws SQLException {
        try { return delegate.createArrayOf(s, objects); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final Struct createStruct(String s, Object... objects) throws SQLException {
        try { return delegate.createStruct(s, objects); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void setSchema(String s) throws SQLException {
        try { delegate.setSchema(s); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final String getSchema() throws SQLException {
        try { return delegate.getSchema(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void abort(Executor executor) throws SQLException {
        try { delegate.abort(executor); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final void setNetworkTimeout(Executor executor, int i) throws SQLException {
        try { super.setNetworkTimeout(executor, i); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    @Override
    public final int getNetworkTimeout() throws SQLException {
        try { return delegate.getNetworkTimeout(); } catch (SQLException se) { ErrorHandler.report(); throw wrap(se); }
    }

    protected ConnectionProxy(PoolEntry database, Connection connection, TypedArrayList statements, ConnectionSettings conConnectionSettings, long gen, boolean readOnly, boolean successfulTest) { super(database, connection, statements, conConnectionSettings, gen, readOnly, successfulTest); }
    protected static transient String sqlPrefix = "";
    protected static transient String sqlSuffix = "";
    protected static transient String sqlTag = "";

    // rethrows a checked exception from a method that does not declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
