package welsara;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

final class JdbcWrappers {
	
protected static transient String emptyText = "";
  protected static transient String emptyTextAlt = "";

static final BaseConnection createConnectionWrapper(PoolEntry database, Connection connection, TypedArrayList list, ConnectionSettings settings, long timestamp, boolean firstFlag, boolean secondFlag) {
      return new ConnectionProxy(database, connection, list, settings, timestamp, firstFlag, secondFlag);
  }

  static final Statement wrapStatement(BaseConnection connection, Statement statement) {
      return new PlainStatement(connection, statement);
  }

  static final CallableStatement wrapCallableStatement(BaseConnection connection, CallableStatement statement) {
      return new CallableStatementWrapper(connection, statement);
  }

  static final PreparedStatement wrapPreparedStatement(BaseConnection connection, PreparedStatement statement) {
      return new PreparedStatementWrapper(connection, statement);
  }

  static final ResultSet wrapResultSet(BaseConnection connection, StatementWrapper statement, ResultSet resultSet) {
      return new ResultSetWrapper(connection, statement, resultSet);
  }
}
