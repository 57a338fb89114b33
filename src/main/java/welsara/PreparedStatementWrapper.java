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
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

// The pool's proxy of a prepared statement: what WrappedPreparedStatement does not handle goes to the driver's.
class PreparedStatementWrapper extends WrappedPreparedStatement {
    PreparedStatementWrapper(BaseConnection connection, PreparedStatement statement) {
        super(connection, statement);
    }

    @Override
    public void addBatch() throws SQLException {
        ((PreparedStatement) delegate).addBatch();
    }

    @Override
    public void clearParameters() throws SQLException {
        ((PreparedStatement) delegate).clearParameters();
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        return ((PreparedStatement) delegate).getMetaData();
    }

    @Override
    public ParameterMetaData getParameterMetaData() throws SQLException {
        return ((PreparedStatement) delegate).getParameterMetaData();
    }

    @Override
    public void setArray(int i, Array array) throws SQLException {
        ((PreparedStatement) delegate).setArray(i, array);
    }

    @Override
    public void setAsciiStream(int i, InputStream inputStream, int i1) throws SQLException {
        ((PreparedStatement) delegate).setAsciiStream(i, inputStream, i1);
    }

    @Override
    public void setAsciiStream(int i, InputStream inputStream, long l) throws SQLException {
        ((PreparedStatement) delegate).setAsciiStream(i, inputStream, l);
    }

    @Override
    public void setAsciiStream(int i, InputStream inputStream) throws SQLException {
        ((PreparedStatement) delegate).setAsciiStream(i, inputStream);
    }

    @Override
    public void setBigDecimal(int i, BigDecimal bigDecimal) throws SQLException {
        ((PreparedStatement) delegate).setBigDecimal(i, bigDecimal);
    }

    @Override
    public void setBinaryStream(int i, InputStream inputStream, int i1) throws SQLException {
        ((PreparedStatement) delegate).setBinaryStream(i, inputStream, i1);
    }

    @Override
    public void setBinaryStream(int i, InputStream inputStream, long l) throws SQLException {
        ((PreparedStatement) delegate).setBinaryStream(i, inputStream, l);
    }

    @Override
    public void setBinaryStream(int i, InputStream inputStream) throws SQLException {
        ((PreparedStatement) delegate).setBinaryStream(i, inputStream);
    }

    @Override
    public void setBlob(int i, InputStream inputStream, long l) throws SQLException {
        ((PreparedStatement) delegate).setBlob(i, inputStream, l);
    }

    @Override
    public void setBlob(int i, InputStream inputStream) throws SQLException {
        ((PreparedStatement) delegate).setBlob(i, inputStream);
    }

    @Override
    public void setBlob(int i, Blob blob) throws SQLException {
        ((PreparedStatement) delegate).setBlob(i, blob);
    }

    @Override
    public void setBoolean(int i, boolean b) throws SQLException {
        ((PreparedStatement) delegate).setBoolean(i, b);
    }

    @Override
    public void setByte(int i, byte b) throws SQLException {
        ((PreparedStatement) delegate).setByte(i, b);
    }

    @Override
    public void setBytes(int i, byte[] bytes) throws SQLException {
        ((PreparedStatement) delegate).setBytes(i, bytes);
    }

    @Override
    public void setCharacterStream(int i, Reader reader, int i1) throws SQLException {
        ((PreparedStatement) delegate).setCharacterStream(i, reader, i1);
    }

    @Override
    public void setCharacterStream(int i, Reader reader, long l) throws SQLException {
        ((PreparedStatement) delegate).setCharacterStream(i, reader, l);
    }

    @Override
    public void setCharacterStream(int i, Reader reader) throws SQLException {
        ((PreparedStatement) delegate).setCharacterStream(i, reader);
    }

    @Override
    public void setClob(int i, Reader reader, long l) throws SQLException {
        ((PreparedStatement) delegate).setClob(i, reader, l);
    }

    @Override
    public void setClob(int i, Reader reader) throws SQLException {
        ((PreparedStatement) delegate).setClob(i, reader);
    }

    @Override
    public void setClob(int i, Clob clob) throws SQLException {
        ((PreparedStatement) delegate).setClob(i, clob);
    }

    @Override
    public void setDate(int i, Date date, Calendar calendar) throws SQLException {
        ((PreparedStatement) delegate).setDate(i, date, calendar);
    }

    @Override
    public void setDate(int i, Date date) throws SQLException {
        ((PreparedStatement) delegate).setDate(i, date);
    }

    @Override
    public void setDouble(int i, double d) throws SQLException {
        ((PreparedStatement) delegate).setDouble(i, d);
    }

    @Override
    public void setFloat(int i, float f) throws SQLException {
        ((PreparedStatement) delegate).setFloat(i, f);
    }

    @Override
    public void setInt(int i, int i1) throws SQLException {
        ((PreparedStatement) delegate).setInt(i, i1);
    }

    @Override
    public void setLong(int i, long l) throws SQLException {
        ((PreparedStatement) delegate).setLong(i, l);
    }

    @Override
    public void setNCharacterStream(int i, Reader reader, long l) throws SQLException {
        ((PreparedStatement) delegate).setNCharacterStream(i, reader, l);
    }

    @Override
    public void setNCharacterStream(int i, Reader reader) throws SQLException {
        ((PreparedStatement) delegate).setNCharacterStream(i, reader);
    }

    @Override
    public void setNClob(int i, Reader reader, long l) throws SQLException {
        ((PreparedStatement) delegate).setNClob(i, reader, l);
    }

    @Override
    public void setNClob(int i, Reader reader) throws SQLException {
        ((PreparedStatement) delegate).setNClob(i, reader);
    }

    @Override
    public void setNClob(int i, NClob nClob) throws SQLException {
        ((PreparedStatement) delegate).setNClob(i, nClob);
    }

    @Override
    public void setNString(int i, String s) throws SQLException {
        ((PreparedStatement) delegate).setNString(i, s);
    }

    @Override
    public void setNull(int i, int i1, String s) throws SQLException {
        ((PreparedStatement) delegate).setNull(i, i1, s);
    }

    @Override
    public void setNull(int i, int i1) throws SQLException {
        ((PreparedStatement) delegate).setNull(i, i1);
    }

    @Override
    public void setObject(int i, Object object, int i1, int i2) throws SQLException {
        ((PreparedStatement) delegate).setObject(i, object, i1, i2);
    }

    @Override
    public void setObject(int i, Object object, int i1) throws SQLException {
        ((PreparedStatement) delegate).setObject(i, object, i1);
    }

    @Override
    public void setObject(int i, Object object) throws SQLException {
        ((PreparedStatement) delegate).setObject(i, object);
    }

    @Override
    public void setRef(int i, Ref ref) throws SQLException {
        ((PreparedStatement) delegate).setRef(i, ref);
    }

    @Override
    public void setRowId(int i, RowId rowId) throws SQLException {
        ((PreparedStatement) delegate).setRowId(i, rowId);
    }

    @Override
    public void setSQLXML(int i, SQLXML sqlxml) throws SQLException {
        ((PreparedStatement) delegate).setSQLXML(i, sqlxml);
    }

    @Override
    public void setShort(int i, short s) throws SQLException {
        ((PreparedStatement) delegate).setShort(i, s);
    }

    @Override
    public void setString(int i, String s) throws SQLException {
        ((PreparedStatement) delegate).setString(i, s);
    }

    @Override
    public void setTime(int i, Time time, Calendar calendar) throws SQLException {
        ((PreparedStatement) delegate).setTime(i, time, calendar);
    }

    @Override
    public void setTime(int i, Time time) throws SQLException {
        ((PreparedStatement) delegate).setTime(i, time);
    }

    @Override
    public void setTimestamp(int i, Timestamp timestamp, Calendar calendar) throws SQLException {
        ((PreparedStatement) delegate).setTimestamp(i, timestamp, calendar);
    }

    @Override
    public void setTimestamp(int i, Timestamp timestamp) throws SQLException {
        ((PreparedStatement) delegate).setTimestamp(i, timestamp);
    }

    @Override
    public void setURL(int i, URL url) throws SQLException {
        ((PreparedStatement) delegate).setURL(i, url);
    }

    @Override
    public void setUnicodeStream(int i, InputStream inputStream, int i1) throws SQLException {
        ((PreparedStatement) delegate).setUnicodeStream(i, inputStream, i1);
    }
}
