package welsara;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

// The pool's proxy of a callable statement: its own calls go to the driver's.
final class CallableStatementWrapper extends PreparedStatementWrapper implements CallableStatement {
    CallableStatementWrapper(BaseConnection connection, CallableStatement statement) {
        super(connection, statement);
    }

    @Override
    public Array getArray(String s) throws SQLException {
        return ((CallableStatement) delegate).getArray(s);
    }

    @Override
    public Array getArray(int i) throws SQLException {
        return ((CallableStatement) delegate).getArray(i);
    }

    @Override
    public BigDecimal getBigDecimal(String s) throws SQLException {
        return ((CallableStatement) delegate).getBigDecimal(s);
    }

    @Override
    public BigDecimal getBigDecimal(int i, int i1) throws SQLException {
        return ((CallableStatement) delegate).getBigDecimal(i, i1);
    }

    @Override
    public BigDecimal getBigDecimal(int i) throws SQLException {
        return ((CallableStatement) delegate).getBigDecimal(i);
    }

    @Override
    public Blob getBlob(String s) throws SQLException {
        return ((CallableStatement) delegate).getBlob(s);
    }

    @Override
    public Blob getBlob(int i) throws SQLException {
        return ((CallableStatement) delegate).getBlob(i);
    }

    @Override
    public boolean getBoolean(String s) throws SQLException {
        return ((CallableStatement) delegate).getBoolean(s);
    }

    @Override
    public boolean getBoolean(int i) throws SQLException {
        return ((CallableStatement) delegate).getBoolean(i);
    }

    @Override
    public byte getByte(String s) throws SQLException {
        return ((CallableStatement) delegate).getByte(s);
    }

    @Override
    public byte getByte(int i) throws SQLException {
        return ((CallableStatement) delegate).getByte(i);
    }

    @Override
    public byte[] getBytes(String s) throws SQLException {
        return ((CallableStatement) delegate).getBytes(s);
    }

    @Override
    public byte[] getBytes(int i) throws SQLException {
        return ((CallableStatement) delegate).getBytes(i);
    }

    @Override
    public Reader getCharacterStream(String s) throws SQLException {
        return ((CallableStatement) delegate).getCharacterStream(s);
    }

    @Override
    public Reader getCharacterStream(int i) throws SQLException {
        return ((CallableStatement) delegate).getCharacterStream(i);
    }

    @Override
    public Clob getClob(String s) throws SQLException {
        return ((CallableStatement) delegate).getClob(s);
    }

    @Override
    public Clob getClob(int i) throws SQLException {
        return ((CallableStatement) delegate).getClob(i);
    }

    @Override
    public Date getDate(String s, Calendar calendar) throws SQLException {
        return ((CallableStatement) delegate).getDate(s, calendar);
    }

    @Override
    public Date getDate(String s) throws SQLException {
        return ((CallableStatement) delegate).getDate(s);
    }

    @Override
    public Date getDate(int i, Calendar calendar) throws SQLException {
        return ((CallableStatement) delegate).getDate(i, calendar);
    }

    @Override
    public Date getDate(int i) throws SQLException {
        return ((CallableStatement) delegate).getDate(i);
    }

    @Override
    public double getDouble(String s) throws SQLException {
        return ((CallableStatement) delegate).getDouble(s);
    }

    @Override
    public double getDouble(int i) throws SQLException {
        return ((CallableStatement) delegate).getDouble(i);
    }

    @Override
    public float getFloat(String s) throws SQLException {
        return ((CallableStatement) delegate).getFloat(s);
    }

    @Override
    public float getFloat(int i) throws SQLException {
        return ((CallableStatement) delegate).getFloat(i);
    }

    @Override
    public int getInt(String s) throws SQLException {
        return ((CallableStatement) delegate).getInt(s);
    }

    @Override
    public int getInt(int i) throws SQLException {
        return ((CallableStatement) delegate).getInt(i);
    }

    @Override
    public long getLong(String s) throws SQLException {
        return ((CallableStatement) delegate).getLong(s);
    }

    @Override
    public long getLong(int i) throws SQLException {
        return ((CallableStatement) delegate).getLong(i);
    }

    @Override
    public Reader getNCharacterStream(String s) throws SQLException {
        return ((CallableStatement) delegate).getNCharacterStream(s);
    }

    @Override
    public Reader getNCharacterStream(int i) throws SQLException {
        return ((CallableStatement) delegate).getNCharacterStream(i);
    }

    @Override
    public NClob getNClob(String s) throws SQLException {
        return ((CallableStatement) delegate).getNClob(s);
    }

    @Override
    public NClob getNClob(int i) throws SQLException {
        return ((CallableStatement) delegate).getNClob(i);
    }

    @Override
    public String getNString(String s) throws SQLException {
        return ((CallableStatement) delegate).getNString(s);
    }

    @Override
    public String getNString(int i) throws SQLException {
        return ((CallableStatement) delegate).getNString(i);
    }

    @Override
    public <T> T getObject(String s, Class<T> type) throws SQLException {
        return ((CallableStatement) delegate).getObject(s, type);
    }

    @Override
    public Object getObject(String s, Map<String, Class<?>> map) throws SQLException {
        return ((CallableStatement) delegate).getObject(s, map);
    }

    @Override
    public Object getObject(String s) throws SQLException {
        return ((CallableStatement) delegate).getObject(s);
    }

    @Override
    public <T> T getObject(int i, Class<T> type) throws SQLException {
        return ((CallableStatement) delegate).getObject(i, type);
    }

    @Override
    public Object getObject(int i, Map<String, Class<?>> map) throws SQLException {
        return ((CallableStatement) delegate).getObject(i, map);
    }

    @Override
    public Object getObject(int i) throws SQLException {
        return ((CallableStatement) delegate).getObject(i);
    }

    @Override
    public Ref getRef(String s) throws SQLException {
        return ((CallableStatement) delegate).getRef(s);
    }

    @Override
    public Ref getRef(int i) throws SQLException {
        return ((CallableStatement) delegate).getRef(i);
    }

    @Override
    public RowId getRowId(String s) throws SQLException {
        return ((CallableStatement) delegate).getRowId(s);
    }

    @Override
    public RowId getRowId(int i) throws SQLException {
        return ((CallableStatement) delegate).getRowId(i);
    }

    @Override
    public SQLXML getSQLXML(String s) throws SQLException {
        return ((CallableStatement) delegate).getSQLXML(s);
    }

    @Override
    public SQLXML getSQLXML(int i) throws SQLException {
        return ((CallableStatement) delegate).getSQLXML(i);
    }

    @Override
    public short getShort(String s) throws SQLException {
        return ((CallableStatement) delegate).getShort(s);
    }

    @Override
    public short getShort(int i) throws SQLException {
        return ((CallableStatement) delegate).getShort(i);
    }

    @Override
    public String getString(String s) throws SQLException {
        return ((CallableStatement) delegate).getString(s);
    }

    @Override
    public String getString(int i) throws SQLException {
        return ((CallableStatement) delegate).getString(i);
    }

    @Override
    public Time getTime(String s, Calendar calendar) throws SQLException {
        return ((CallableStatement) delegate).getTime(s, calendar);
    }

    @Override
    public Time getTime(String s) throws SQLException {
        return ((CallableStatement) delegate).getTime(s);
    }

    @Override
    public Time getTime(int i, Calendar calendar) throws SQLException {
        return ((CallableStatement) delegate).getTime(i, calendar);
    }

    @Override
    public Time getTime(int i) throws SQLException {
        return ((CallableStatement) delegate).getTime(i);
    }

    @Override
    public Timestamp getTimestamp(String s, Calendar calendar) throws SQLException {
        return ((CallableStatement) delegate).getTimestamp(s, calendar);
    }

    @Override
    public Timestamp getTimestamp(String s) throws SQLException {
        return ((CallableStatement) delegate).getTimestamp(s);
    }

    @Override
    public Timestamp getTimestamp(int i, Calendar calendar) throws SQLException {
        return ((CallableStatement) delegate).getTimestamp(i, calendar);
    }

    @Override
    public Timestamp getTimestamp(int i) throws SQLException {
        return ((CallableStatement) delegate).getTimestamp(i);
    }

    @Override
    public URL getURL(String s) throws SQLException {
        return ((CallableStatement) delegate).getURL(s);
    }

    @Override
    public URL getURL(int i) throws SQLException {
        return ((CallableStatement) delegate).getURL(i);
    }

    @Override
    public void registerOutParameter(String s, int i, String s1) throws SQLException {
        ((CallableStatement) delegate).registerOutParameter(s, i, s1);
    }

    @Override
    public void registerOutParameter(String s, int i, int i1) throws SQLException {
        ((CallableStatement) delegate).registerOutParameter(s, i, i1);
    }

    @Override
    public void registerOutParameter(String s, int i) throws SQLException {
        ((CallableStatement) delegate).registerOutParameter(s, i);
    }

    @Override
    public void registerOutParameter(int i, int i1, String s) throws SQLException {
        ((CallableStatement) delegate).registerOutParameter(i, i1, s);
    }

    @Override
    public void registerOutParameter(int i, int i1, int i2) throws SQLException {
        ((CallableStatement) delegate).registerOutParameter(i, i1, i2);
    }

    @Override
    public void registerOutParameter(int i, int i1) throws SQLException {
        ((CallableStatement) delegate).registerOutParameter(i, i1);
    }

    @Override
    public void setAsciiStream(String s, InputStream inputStream, int i) throws SQLException {
        ((CallableStatement) delegate).setAsciiStream(s, inputStream, i);
    }

    @Override
    public void setAsciiStream(String s, InputStream inputStream, long l) throws SQLException {
        ((CallableStatement) delegate).setAsciiStream(s, inputStream, l);
    }

    @Override
    public void setAsciiStream(String s, InputStream inputStream) throws SQLException {
        ((CallableStatement) delegate).setAsciiStream(s, inputStream);
    }

    @Override
    public void setBigDecimal(String s, BigDecimal bigDecimal) throws SQLException {
        ((CallableStatement) delegate).setBigDecimal(s, bigDecimal);
    }

    @Override
    public void setBinaryStream(String s, InputStream inputStream, int i) throws SQLException {
        ((CallableStatement) delegate).setBinaryStream(s, inputStream, i);
    }

    @Override
    public void setBinaryStream(String s, InputStream inputStream, long l) throws SQLException {
        ((CallableStatement) delegate).setBinaryStream(s, inputStream, l);
    }

    @Override
    public void setBinaryStream(String s, InputStream inputStream) throws SQLException {
        ((CallableStatement) delegate).setBinaryStream(s, inputStream);
    }

    @Override
    public void setBlob(String s, InputStream inputStream, long l) throws SQLException {
        ((CallableStatement) delegate).setBlob(s, inputStream, l);
    }

    @Override
    public void setBlob(String s, InputStream inputStream) throws SQLException {
        ((CallableStatement) delegate).setBlob(s, inputStream);
    }

    @Override
    public void setBlob(String s, Blob blob) throws SQLException {
        ((CallableStatement) delegate).setBlob(s, blob);
    }

    @Override
    public void setBoolean(String s, boolean b) throws SQLException {
        ((CallableStatement) delegate).setBoolean(s, b);
    }

    @Override
    public void setByte(String s, byte b) throws SQLException {
        ((CallableStatement) delegate).setByte(s, b);
    }

    @Override
    public void setBytes(String s, byte[] bytes) throws SQLException {
        ((CallableStatement) delegate).setBytes(s, bytes);
    }

    @Override
    public void setCharacterStream(String s, Reader reader, int i) throws SQLException {
        ((CallableStatement) delegate).setCharacterStream(s, reader, i);
    }

    @Override
    public void setCharacterStream(String s, Reader reader, long l) throws SQLException {
        ((CallableStatement) delegate).setCharacterStream(s, reader, l);
    }

    @Override
    public void setCharacterStream(String s, Reader reader) throws SQLException {
        ((CallableStatement) delegate).setCharacterStream(s, reader);
    }

    @Override
    public void setClob(String s, Reader reader, long l) throws SQLException {
        ((CallableStatement) delegate).setClob(s, reader, l);
    }

    @Override
    public void setClob(String s, Reader reader) throws SQLException {
        ((CallableStatement) delegate).setClob(s, reader);
    }

    @Override
    public void setClob(String s, Clob clob) throws SQLException {
        ((CallableStatement) delegate).setClob(s, clob);
    }

    @Override
    public void setDate(String s, Date date, Calendar calendar) throws SQLException {
        ((CallableStatement) delegate).setDate(s, date, calendar);
    }

    @Override
    public void setDate(String s, Date date) throws SQLException {
        ((CallableStatement) delegate).setDate(s, date);
    }

    @Override
    public void setDouble(String s, double d) throws SQLException {
        ((CallableStatement) delegate).setDouble(s, d);
    }

    @Override
    public void setFloat(String s, float f) throws SQLException {
        ((CallableStatement) delegate).setFloat(s, f);
    }

    @Override
    public void setInt(String s, int i) throws SQLException {
        ((CallableStatement) delegate).setInt(s, i);
    }

    @Override
    public void setLong(String s, long l) throws SQLException {
        ((CallableStatement) delegate).setLong(s, l);
    }

    @Override
    public void setNCharacterStream(String s, Reader reader, long l) throws SQLException {
        ((CallableStatement) delegate).setNCharacterStream(s, reader, l);
    }

    @Override
    public void setNCharacterStream(String s, Reader reader) throws SQLException {
        ((CallableStatement) delegate).setNCharacterStream(s, reader);
    }

    @Override
    public void setNClob(String s, Reader reader, long l) throws SQLException {
        ((CallableStatement) delegate).setNClob(s, reader, l);
    }

    @Override
    public void setNClob(String s, Reader reader) throws SQLException {
        ((CallableStatement) delegate).setNClob(s, reader);
    }

    @Override
    public void setNClob(String s, NClob nClob) throws SQLException {
        ((CallableStatement) delegate).setNClob(s, nClob);
    }

    @Override
    public void setNString(String s, String s1) throws SQLException {
        ((CallableStatement) delegate).setNString(s, s1);
    }

    @Override
    public void setNull(String s, int i, String s1) throws SQLException {
        ((CallableStatement) delegate).setNull(s, i, s1);
    }

    @Override
    public void setNull(String s, int i) throws SQLException {
        ((CallableStatement) delegate).setNull(s, i);
    }

    @Override
    public void setObject(String s, Object object, int i, int i1) throws SQLException {
        ((CallableStatement) delegate).setObject(s, object, i, i1);
    }

    @Override
    public void setObject(String s, Object object, int i) throws SQLException {
        ((CallableStatement) delegate).setObject(s, object, i);
    }

    @Override
    public void setObject(String s, Object object) throws SQLException {
        ((CallableStatement) delegate).setObject(s, object);
    }

    @Override
    public void setRowId(String s, RowId rowId) throws SQLException {
        ((CallableStatement) delegate).setRowId(s, rowId);
    }

    @Override
    public void setSQLXML(String s, SQLXML sqlxml) throws SQLException {
        ((CallableStatement) delegate).setSQLXML(s, sqlxml);
    }

    @Override
    public void setShort(String s, short s1) throws SQLException {
        ((CallableStatement) delegate).setShort(s, s1);
    }

    @Override
    public void setString(String s, String s1) throws SQLException {
        ((CallableStatement) delegate).setString(s, s1);
    }

    @Override
    public void setTime(String s, Time time, Calendar calendar) throws SQLException {
        ((CallableStatement) delegate).setTime(s, time, calendar);
    }

    @Override
    public void setTime(String s, Time time) throws SQLException {
        ((CallableStatement) delegate).setTime(s, time);
    }

    @Override
    public void setTimestamp(String s, Timestamp timestamp, Calendar calendar) throws SQLException {
        ((CallableStatement) delegate).setTimestamp(s, timestamp, calendar);
    }

    @Override
    public void setTimestamp(String s, Timestamp timestamp) throws SQLException {
        ((CallableStatement) delegate).setTimestamp(s, timestamp);
    }

    @Override
    public void setURL(String s, URL url) throws SQLException {
        ((CallableStatement) delegate).setURL(s, url);
    }

    @Override
    public boolean wasNull() throws SQLException {
        return ((CallableStatement) delegate).wasNull();
    }
}
