/*
 * Base JDBC executor whose methods return null, or -1 for updates, instead of running an already
 * closed statement. Each method rethrows any checked exception undeclared through sneakyThrow.
 * executeBatch, executeQuery and executeUpdate throw a NullPointerException with a prebuilt
 * message for a null statement. LockingStatement overrides all four methods with lock-guarded
 * versions.
 */
package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

class SafeStatement {
   private static final transient String nullStatementMessage;
   protected static transient String prefix = "";

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      // inputs of at most one character are decoded before the bounds check
      boolean decode = length <= 1;

      if (length != 0)
      while(true) {
         if(decode) {
            int key;
            switch(index % 7) {
            case 0:
               key = 65;
               break;
            case 1:
               key = 41;
               break;
            case 2:
               key = 51;
               break;
            case 3:
               key = 94;
               break;
            case 4:
               key = 76;
               break;
            case 5:
               key = 156;
               break;
            default:
               key = 164;
            }

            // Same cyclic XOR scheme as LockingStatement, but with its own seven keys and the
            // constant 128.
            chars[index] = (char)(chars[index] ^ (128 ^ key));
            index++;
         }

         if(length <= index) {
            break;
         }

         decode = true;
      }

      nullStatementMessage = (new String(chars)).intern();
   }

   public SafeStatement() {
   }

   public ResultSet executeForResult(PreparedStatement statement) {
      try {
         // The states from DatabaseModule.getStates() pick the branch: when they are non-null the
         // statement is never executed, and when they are null an open statement is executed.
         PluginModule[] flags = DatabaseModule.getStates();
         if(flags == null && statement == null) {
            throw new NullPointerException(nullStatementMessage);
         }

         boolean closed = statement.isClosed();
         if(flags != null) {
            return closed?statement.getResultSet():null;
         }

         if(closed) {
            return null;
         }

         // execute() returns true only when the first result is a ResultSet; an update count gives
         // null.
         return statement.execute()?statement.getResultSet():null;
      } catch(Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public int[] executeBatch(Statement statement) {
      try {
         if(statement == null) {
            throw new NullPointerException(nullStatementMessage);
         }

         // A closed statement gives null instead of an array of update counts.
         return statement.isClosed()?null:statement.executeBatch();
      } catch(Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public ResultSet executeQuery(PreparedStatement statement) {
      try {
         if(statement == null) {
            throw new NullPointerException(nullStatementMessage);
         }

         return statement.isClosed()?null:statement.executeQuery();
      } catch(Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public int executeUpdate(PreparedStatement statement) {
      try {
         if(statement == null) {
            throw new NullPointerException(nullStatementMessage);
         }

         // -1 marks a closed statement, distinct from any update count, which is zero or more.
         return statement.isClosed()?-1:statement.executeUpdate();
      } catch(Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
