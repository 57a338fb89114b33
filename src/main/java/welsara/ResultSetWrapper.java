package welsara;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

// The pool's proxy of a result set: changing rows marks the connection (beforeExecute), getStatement answers the
// statement proxy; the rest goes to the driver's result set.
final class ResultSetWrapper implements ResultSet {
    protected final BaseConnection connection;
    protected final StatementWrapper statement;
    protected final ResultSet delegate;

    ResultSetWrapper(BaseConnection connection, StatementWrapper statement, ResultSet resultSet) {
        this.connection = connection;
        this.statement = statement;
        this.delegate = resultSet;
    }

    @Override
    public Statement getStatement() {
        return statement;
    }

    @Override
    public void updateRow() throws SQLException {
        connection.beforeExecute();
        delegate.updateRow();
    }

    @Override
    public void insertRow() throws SQLException {
        connection.beforeExecute();
        delegate.insertRow();
    }

    @Override
    public void deleteRow() throws SQLException {
        connection.beforeExecute();
        delegate.deleteRow();
    }

    @Override
    public <T> T unwrap(Class<T> type) throws SQLException {
        return type.isInstance(delegate) ? type.cast(delegate) : delegate.unwrap(type);
    }

    @Override
    public boolean absolute(int i) throws SQLException {
        return delegate.absolute(i);
    }

    @Override
    public void afterLast() throws SQLException {
        delegate.afterLast();
    }

    @Override
    public void beforeFirst() throws SQLException {
        delegate.beforeFirst();
    }

    @Override
    public void cancelRowUpdates() throws SQLException {
        delegate.cancelRowUpdates();
    }

    @Override
    public void clearWarnings() throws SQLException {
        delegate.clearWarnings();
    }

    @Override
    public void close() throws SQLException {
        delegate.close();
    }

    @Override
    public int findColumn(String s) throws SQLException {
        return delegate.findColumn(s);
    }

    @Override
    public boolean first() throws SQLException {
        return delegate.first();
    }

    @Override
    public Array getArray(String s) throws SQLException {
        return delegate.getArray(s);
    }

    @Override
    public Array getArray(int i) throws SQLException {
        return delegate.getArray(i);
    }

    @Override
    public InputStream getAsciiStream(String s) throws SQLException {
        return delegate.getAsciiStream(s);
    }

    @Override
    public InputStream getAsciiStream(int i) throws SQLException {
        return delegate.getAsciiStream(i);
    }

    @Override
    public BigDecimal getBigDecimal(String s, int i) throws SQLException {
        return delegate.getBigDecimal(s, i);
    }

    @Override
    public BigDecimal getBigDecimal(String s) throws SQLException {
        return delegate.getBigDecimal(s);
    }

    @Override
    public BigDecimal getBigDecimal(int i, int i1) throws SQLException {
        return delegate.getBigDecimal(i, i1);
    }

    @Override
    public BigDecimal getBigDecimal(int i) throws SQLException {
        return delegate.getBigDecimal(i);
    }

    @Override
    public InputStream getBinaryStream(String s) throws SQLException {
        return delegate.getBinaryStream(s);
    }

    @Override
    public InputStream getBinaryStream(int i) throws SQLException {
        return delegate.getBinaryStream(i);
    }

    @Override
    public Blob getBlob(String s) throws SQLException {
        return delegate.getBlob(s);
    }

    @Override
    public Blob getBlob(int i) throws SQLException {
        return delegate.getBlob(i);
    }

    @Override
    public boolean getBoolean(String s) throws SQLException {
        return delegate.getBoolean(s);
    }

    @Override
    public boolean getBoolean(int i) throws SQLException {
        return delegate.getBoolean(i);
    }

    @Override
    public byte getByte(String s) throws SQLException {
        return delegate.getByte(s);
    }

    @Override
    public byte getByte(int i) throws SQLException {
        return delegate.getByte(i);
    }

    @Override
    public byte[] getBytes(String s) throws SQLException {
        return delegate.getBytes(s);
    }

    @Override
    public byte[] getBytes(int i) throws SQLException {
        return delegate.getBytes(i);
    }

    @Override
    public Reader getCharacterStream(String s) throws SQLException {
        return delegate.getCharacterStream(s);
    }

    @Override
    public Reader getCharacterStream(int i) throws SQLException {
        return delegate.getCharacterStream(i);
    }

    @Override
    public Clob getClob(String s) throws SQLException {
        return delegate.getClob(s);
    }

    @Override
    public Clob getClob(int i) throws SQLException {
        return delegate.getClob(i);
    }

    @Override
    public int getConcurrency() throws SQLException {
        return delegate.getConcurrency();
    }

    @Override
    public String getCursorName() throws SQLException {
        return delegate.getCursorName();
    }

    @Override
    public Date getDate(String s, Calendar calendar) throws SQLException {
        return delegate.getDate(s, calendar);
    }

    @Override
    public Date getDate(String s) throws SQLException {
        return delegate.getDate(s);
    }

    @Override
    public Date getDate(int i, Calendar calendar) throws SQLException {
        return delegate.getDate(i, calendar);
    }

    @Override
    public Date getDate(int i) throws SQLException {
        return delegate.getDate(i);
    }

    @Override
    public double getDouble(String s) throws SQLException {
        return delegate.getDouble(s);
    }

    @Override
    public double getDouble(int i) throws SQLException {
        return delegate.getDouble(i);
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
    public float getFloat(String s) throws SQLException {
        return delegate.getFloat(s);
    }

    @Override
    public float getFloat(int i) throws SQLException {
        return delegate.getFloat(i);
    }

    @Override
    public int getHoldability() throws SQLException {
        return delegate.getHoldability();
    }

    @Override
    public int getInt(String s) throws SQLException {
        return delegate.getInt(s);
    }

    @Override
    public int getInt(int i) throws SQLException {
        return delegate.getInt(i);
    }

    @Override
    public long getLong(String s) throws SQLException {
        return delegate.getLong(s);
    }

    @Override
    public long getLong(int i) throws SQLException {
        return delegate.getLong(i);
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        return delegate.getMetaData();
    }

    @Override
    public Reader getNCharacterStream(String s) throws SQLException {
        return delegate.getNCharacterStream(s);
    }

    @Override
    public Reader getNCharacterStream(int i) throws SQLException {
        return delegate.getNCharacterStream(i);
    }

    @Override
    public NClob getNClob(String s) throws SQLException {
        return delegate.getNClob(s);
    }

    @Override
    public NClob getNClob(int i) throws SQLException {
        return delegate.getNClob(i);
    }

    @Override
    public String getNString(String s) throws SQLException {
        return delegate.getNString(s);
    }

    @Override
    public String getNString(int i) throws SQLException {
        return delegate.getNString(i);
    }

    @Override
    public <T> T getObject(String s, Class<T> type) throws SQLException {
        return delegate.getObject(s, type);
    }

    @Override
    public Object getObject(String s, Map<String, Class<?>> map) throws SQLException {
        return delegate.getObject(s, map);
    }

    @Override
    public Object getObject(String s) throws SQLException {
        return delegate.getObject(s);
    }

    @Override
    public <T> T getObject(int i, Class<T> type) throws SQLException {
        return delegate.getObject(i, type);
    }

    @Override
    public Object getObject(int i, Map<String, Class<?>> map) throws SQLException {
        return delegate.getObject(i, map);
    }

    @Override
    public Object getObject(int i) throws SQLException {
        return delegate.getObject(i);
    }

    @Override
    public Ref getRef(String s) throws SQLException {
        return delegate.getRef(s);
    }

    @Override
    public Ref getRef(int i) throws SQLException {
        return delegate.getRef(i);
    }

    @Override
    public int getRow() throws SQLException {
        return delegate.getRow();
    }

    @Override
    public RowId getRowId(String s) throws SQLException {
        return delegate.getRowId(s);
    }

    @Override
    public RowId getRowId(int i) throws SQLException {
        return delegate.getRowId(i);
    }

    @Override
    public SQLXML getSQLXML(String s) throws SQLException {
        return delegate.getSQLXML(s);
    }

    @Override
    public SQLXML getSQLXML(int i) throws SQLException {
        return delegate.getSQLXML(i);
    }

    @Override
    public short getShort(String s) throws SQLException {
        return delegate.getShort(s);
    }

    @Override
    public short getShort(int i) throws SQLException {
        return delegate.getShort(i);
    }

    @Override
    public String getString(String s) throws SQLException {
        return delegate.getString(s);
    }

    @Override
    public String getString(int i) throws SQLException {
        return delegate.getString(i);
    }

    @Override
    public Time getTime(String s, Calendar calendar) throws SQLException {
        return delegate.getTime(s, calendar);
    }

    @Override
    public Time getTime(String s) throws SQLException {
        return delegate.getTime(s);
    }

    @Override
    public Time getTime(int i, Calendar calendar) throws SQLException {
        return delegate.getTime(i, calendar);
    }

    @Override
    public Time getTime(int i) throws SQLException {
        return delegate.getTime(i);
    }

    @Override
    public Timestamp getTimestamp(String s, Calendar calendar) throws SQLException {
        return delegate.getTimestamp(s, calendar);
    }

    @Override
    public Timestamp getTimestamp(String s) throws SQLException {
        return delegate.getTimestamp(s);
    }

    @Override
    public Timestamp getTimestamp(int i, Calendar calendar) throws SQLException {
        return delegate.getTimestamp(i, calendar);
    }

    @Override
    public Timestamp getTimestamp(int i) throws SQLException {
        return delegate.getTimestamp(i);
    }

    @Override
    public int getType() throws SQLException {
        return delegate.getType();
    }

    @Override
    public URL getURL(String s) throws SQLException {
        return delegate.getURL(s);
    }

    @Override
    public URL getURL(int i) throws SQLException {
        return delegate.getURL(i);
    }

    @Override
    public InputStream getUnicodeStream(String s) throws SQLException {
        return delegate.getUnicodeStream(s);
    }

    @Override
    public InputStream getUnicodeStream(int i) throws SQLException {
        return delegate.getUnicodeStream(i);
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        return delegate.getWarnings();
    }

    @Override
    public boolean isAfterLast() throws SQLException {
        return delegate.isAfterLast();
    }

    @Override
    public boolean isBeforeFirst() throws SQLException {
        return delegate.isBeforeFirst();
    }

    @Override
    public boolean isClosed() throws SQLException {
        return delegate.isClosed();
    }

    @Override
    public boolean isFirst() throws SQLException {
        return delegate.isFirst();
    }

    @Override
    public boolean isLast() throws SQLException {
        return delegate.isLast();
    }

    @Override
    public boolean isWrapperFor(Class<?> type) throws SQLException {
        return delegate.isWrapperFor(type);
    }

    @Override
    public boolean last() throws SQLException {
        return delegate.last();
    }

    @Override
    public void moveToCurrentRow() throws SQLException {
        delegate.moveToCurrentRow();
    }

    @Override
    public void moveToInsertRow() throws SQLException {
        delegate.moveToInsertRow();
    }

    @Override
    public boolean next() throws SQLException {
        return delegate.next();
    }

    @Override
    public boolean previous() throws SQLException {
        return delegate.previous();
    }

    @Override
    public void refreshRow() throws SQLException {
        delegate.refreshRow();
    }

    @Override
    public boolean relative(int i) throws SQLException {
        return delegate.relative(i);
    }

    @Override
    public boolean rowDeleted() throws SQLException {
        return delegate.rowDeleted();
    }

    @Override
    public boolean rowInserted() throws SQLException {
        return delegate.rowInserted();
    }

    @Override
    public boolean rowUpdated() throws SQLException {
        return delegate.rowUpdated();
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
    public void updateArray(String s, Array array) throws SQLException {
        delegate.updateArray(s, array);
    }

    @Override
    public void updateArray(int i, Array array) throws SQLException {
        delegate.updateArray(i, array);
    }

    @Override
    public void updateAsciiStream(String s, InputStream inputStream, int i) throws SQLException {
        delegate.updateAsciiStream(s, inputStream, i);
    }

    @Override
    public void updateAsciiStream(String s, InputStream inputStream, long l) throws SQLException {
        delegate.updateAsciiStream(s, inputStream, l);
    }

    @Override
    public void updateAsciiStream(String s, InputStream inputStream) throws SQLException {
        delegate.updateAsciiStream(s, inputStream);
    }

    @Override
    public void updateAsciiStream(int i, InputStream inputStream, int i1) throws SQLException {
        delegate.updateAsciiStream(i, inputStream, i1);
    }

    @Override
    public void updateAsciiStream(int i, InputStream inputStream, long l) throws SQLException {
        delegate.updateAsciiStream(i, inputStream, l);
    }

    @Override
    public void updateAsciiStream(int i, InputStream inputStream) throws SQLException {
        delegate.updateAsciiStream(i, inputStream);
    }

    @Override
    public void updateBigDecimal(String s, BigDecimal bigDecimal) throws SQLException {
        delegate.updateBigDecimal(s, bigDecimal);
    }

    @Override
    public void updateBigDecimal(int i, BigDecimal bigDecimal) throws SQLException {
        delegate.updateBigDecimal(i, bigDecimal);
    }

    @Override
    public void updateBinaryStream(String s, InputStream inputStream, int i) throws SQLException {
        delegate.updateBinaryStream(s, inputStream, i);
    }

    @Override
    public void updateBinaryStream(String s, InputStream inputStream, long l) throws SQLException {
        delegate.updateBinaryStream(s, inputStream, l);
    }

    @Override
    public void updateBinaryStream(String s, InputStream inputStream) throws SQLException {
        delegate.updateBinaryStream(s, inputStream);
    }

    @Override
    public void updateBinaryStream(int i, InputStream inputStream, int i1) throws SQLException {
        delegate.updateBinaryStream(i, inputStream, i1);
    }

    @Override
    public void updateBinaryStream(int i, InputStream inputStream, long l) throws SQLException {
        delegate.updateBinaryStream(i, inputStream, l);
    }

    @Override
    public void updateBinaryStream(int i, InputStream inputStream) throws SQLException {
        delegate.updateBinaryStream(i, inputStream);
    }

    @Override
    public void updateBlob(String s, InputStream inputStream, long l) throws SQLException {
        delegate.updateBlob(s, inputStream, l);
    }

    @Override
    public void updateBlob(String s, InputStream inputStream) throws SQLException {
        delegate.updateBlob(s, inputStream);
    }

    @Override
    public void updateBlob(String s, Blob blob) throws SQLException {
        delegate.updateBlob(s, blob);
    }

    @Override
    public void updateBlob(int i, InputStream inputStream, long l) throws SQLException {
        delegate.updateBlob(i, inputStream, l);
    }

    @Override
    public void updateBlob(int i, InputStream inputStream) throws SQLException {
        delegate.updateBlob(i, inputStream);
    }

    @Override
    public void updateBlob(int i, Blob blob) throws SQLException {
        delegate.updateBlob(i, blob);
    }

    @Override
    public void updateBoolean(String s, boolean b) throws SQLException {
        delegate.updateBoolean(s, b);
    }

    @Override
    public void updateBoolean(int i, boolean b) throws SQLException {
        delegate.updateBoolean(i, b);
    }

    @Override
    public void updateByte(String s, byte b) throws SQLException {
        delegate.updateByte(s, b);
    }

    @Override
    public void updateByte(int i, byte b) throws SQLException {
        delegate.updateByte(i, b);
    }

    @Override
    public void updateBytes(String s, byte[] bytes) throws SQLException {
        delegate.updateBytes(s, bytes);
    }

    @Override
    public void updateBytes(int i, byte[] bytes) throws SQLException {
        delegate.updateBytes(i, bytes);
    }

    @Override
    public void updateCharacterStream(String s, Reader reader, int i) throws SQLException {
        delegate.updateCharacterStream(s, reader, i);
    }

    @Override
    public void updateCharacterStream(String s, Reader reader, long l) throws SQLException {
        delegate.updateCharacterStream(s, reader, l);
    }

    @Override
    public void updateCharacterStream(String s, Reader reader) throws SQLException {
        delegate.updateCharacterStream(s, reader);
    }

    @Override
    public void updateCharacterStream(int i, Reader reader, int i1) throws SQLException {
        delegate.updateCharacterStream(i, reader, i1);
    }

    @Override
    public void updateCharacterStream(int i, Reader reader, long l) throws SQLException {
        delegate.updateCharacterStream(i, reader, l);
    }

    @Override
    public void updateCharacterStream(int i, Reader reader) throws SQLException {
        delegate.updateCharacterStream(i, reader);
    }

    @Override
    public void updateClob(String s, Reader reader, long l) throws SQLException {
        delegate.updateClob(s, reader, l);
    }

    @Override
    public void updateClob(String s, Reader reader) throws SQLException {
        delegate.updateClob(s, reader);
    }

    @Override
    public void updateClob(String s, Clob clob) throws SQLException {
        delegate.updateClob(s, clob);
    }

    @Override
    public void updateClob(int i, Reader reader, long l) throws SQLException {
        delegate.updateClob(i, reader, l);
    }

    @Override
    public void updateClob(int i, Reader reader) throws SQLException {
        delegate.updateClob(i, reader);
    }

    @Override
    public void updateClob(int i, Clob clob) throws SQLException {
        delegate.updateClob(i, clob);
    }

    @Override
    public void updateDate(String s, Date date) throws SQLException {
        delegate.updateDate(s, date);
    }

    @Override
    public void updateDate(int i, Date date) throws SQLException {
        delegate.updateDate(i, date);
    }

    @Override
    public void updateDouble(String s, double d) throws SQLException {
        delegate.updateDouble(s, d);
    }

    @Override
    public void updateDouble(int i, double d) throws SQLException {
        delegate.updateDouble(i, d);
    }

    @Override
    public void updateFloat(String s, float f) throws SQLException {
        delegate.updateFloat(s, f);
    }

    @Override
    public void updateFloat(int i, float f) throws SQLException {
        delegate.updateFloat(i, f);
    }

    @Override
    public void updateInt(String s, int i) throws SQLException {
        delegate.updateInt(s, i);
    }

    @Override
    public void updateInt(int i, int i1) throws SQLException {
        delegate.updateInt(i, i1);
    }

    @Override
    public void updateLong(String s, long l) throws SQLException {
        delegate.updateLong(s, l);
    }

    @Override
    public void updateLong(int i, long l) throws SQLException {
        delegate.updateLong(i, l);
    }

    @Override
    public void updateNCharacterStream(String s, Reader reader, long l) throws SQLException {
        delegate.updateNCharacterStream(s, reader, l);
    }

    @Override
    public void updateNCharacterStream(String s, Reader reader) throws SQLException {
        delegate.updateNCharacterStream(s, reader);
    }

    @Override
    public void updateNCharacterStream(int i, Reader reader, long l) throws SQLException {
        delegate.updateNCharacterStream(i, reader, l);
    }

    @Override
    public void updateNCharacterStream(int i, Reader reader) throws SQLException {
        delegate.updateNCharacterStream(i, reader);
    }

    @Override
    public void updateNClob(String s, Reader reader, long l) throws SQLException {
        delegate.updateNClob(s, reader, l);
    }

    @Override
    public void updateNClob(String s, Reader reader) throws SQLException {
        delegate.updateNClob(s, reader);
    }

    @Override
    public void updateNClob(String s, NClob nClob) throws SQLException {
        delegate.updateNClob(s, nClob);
    }

    @Override
    public void updateNClob(int i, Reader reader, long l) throws SQLException {
        delegate.updateNClob(i, reader, l);
    }

    @Override
    public void updateNClob(int i, Reader reader) throws SQLException {
        delegate.updateNClob(i, reader);
    }

    @Override
    public void updateNClob(int i, NClob nClob) throws SQLException {
        delegate.updateNClob(i, nClob);
    }

    @Override
    public void updateNString(String s, String s1) throws SQLException {
        delegate.updateNString(s, s1);
    }

    @Override
    public void updateNString(int i, String s) throws SQLException {
        delegate.updateNString(i, s);
    }

    @Override
    public void updateNull(String s) throws SQLException {
        delegate.updateNull(s);
    }

    @Override
    public void updateNull(int i) throws SQLException {
        delegate.updateNull(i);
    }

    @Override
    public void updateObject(String s, Object object, int i) throws SQLException {
        delegate.updateObject(s, object, i);
    }

    @Override
    public void updateObject(String s, Object object) throws SQLException {
        delegate.updateObject(s, object);
    }

    @Override
    public void updateObject(int i, Object object, int i1) throws SQLException {
        delegate.updateObject(i, object, i1);
    }

    @Override
    public void updateObject(int i, Object object) throws SQLException {
        delegate.updateObject(i, object);
    }

    @Override
    public void updateRef(String s, Ref ref) throws SQLException {
        delegate.updateRef(s, ref);
    }

    @Override
    public void updateRef(int i, Ref ref) throws SQLException {
        delegate.updateRef(i, ref);
    }

    @Override
    public void updateRowId(String s, RowId rowId) throws SQLException {
        delegate.updateRowId(s, rowId);
    }

    @Override
    public void updateRowId(int i, RowId rowId) throws SQLException {
        delegate.updateRowId(i, rowId);
    }

    @Override
    public void updateSQLXML(String s, SQLXML sqlxml) throws SQLException {
        delegate.updateSQLXML(s, sqlxml);
    }

    @Override
    public void updateSQLXML(int i, SQLXML sqlxml) throws SQLException {
        delegate.updateSQLXML(i, sqlxml);
    }

    @Override
    public void updateShort(String s, short s1) throws SQLException {
        delegate.updateShort(s, s1);
    }

    @Override
    public void updateShort(int i, short s) throws SQLException {
        delegate.updateShort(i, s);
    }

    @Override
    public void updateString(String s, String s1) throws SQLException {
        delegate.updateString(s, s1);
    }

    @Override
    public void updateString(int i, String s) throws SQLException {
        delegate.updateString(i, s);
    }

    @Override
    public void updateTime(String s, Time time) throws SQLException {
        delegate.updateTime(s, time);
    }

    @Override
    public void updateTime(int i, Time time) throws SQLException {
        delegate.updateTime(i, time);
    }

    @Override
    public void updateTimestamp(String s, Timestamp timestamp) throws SQLException {
        delegate.updateTimestamp(s, timestamp);
    }

    @Override
    public void updateTimestamp(int i, Timestamp timestamp) throws SQLException {
        delegate.updateTimestamp(i, timestamp);
    }

    @Override
    public boolean wasNull() throws SQLException {
        return delegate.wasNull();
    }
}
