/*
 * Wraps a PreparedStatement so that each of the four parameterless execute methods first calls the
 * owning connection's beforeExecute hook and only then delegates. executeQuery additionally hands
 * its result set to JdbcWrappers together with the connection and this wrapper. Subclasses provide
 * the remaining PreparedStatement methods.
 */
package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

abstract class WrappedPreparedStatement extends StatementWrapper implements PreparedStatement {
   protected static transient String emptyString;

   static {
      emptyString = "".intern();
   }

   protected WrappedPreparedStatement(BaseConnection connection, PreparedStatement statement) {
      super(connection, statement);
   }

   @Override
   public boolean execute() throws SQLException {
      // The hook runs before the delegate, so if it throws, the statement is never executed.
      this.connection.beforeExecute();
      return ((PreparedStatement) this.delegate).execute();
   }

   @Override
   public ResultSet executeQuery() throws SQLException {
      this.connection.beforeExecute();
      ResultSet resultSet = ((PreparedStatement) this.delegate).executeQuery();
      return JdbcWrappers.wrapResultSet(this.connection, this, resultSet);
   }

   @Override
   public int executeUpdate() throws SQLException {
      this.connection.beforeExecute();
      return ((PreparedStatement) this.delegate).executeUpdate();
   }

   @Override
   public final long executeLargeUpdate() throws SQLException {
      this.connection.beforeExecute();
      // Unlike the other three, this method is final, so subclasses cannot skip the hook for large
      // updates.
      return ((PreparedStatement) this.delegate).executeLargeUpdate();
   }
}
