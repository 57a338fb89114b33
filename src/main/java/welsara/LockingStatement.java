/*
 * Subclass of SafeStatement that runs JDBC statements under a per-instance ReentrantReadWriteLock.
 * executeQuery takes the shared read lock, while the other three methods take the exclusive write
 * lock, so no call overlaps a write-locked call on the same instance. Each method rejects a null
 * statement with a message built in the static initializer and rethrows checked exceptions
 * undeclared.
 */
package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class LockingStatement extends SafeStatement {
   /**
    * One lock per instance, so separate objects never block each other.
    */
   private final transient ReadWriteLock lock = new ReentrantReadWriteLock();
   private static final transient String nullStatementMessage;
   protected static transient String prefix = "";
   protected static transient String suffix = "";

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      // inputs of at most one character are decoded before the bounds check
      boolean decode = length <= 1;

      // A zero-length array skips the loop, which would otherwise index chars[0].
      if (length != 0)
      while(true) {
         if(decode) {
            int key;
            switch(index % 7) {
            case 0:
               key = 48;
               break;
            case 1:
               key = 41;
               break;
            case 2:
               key = 17;
               break;
            case 3:
               key = 165;
               break;
            case 4:
               key = 63;
               break;
            case 5:
               key = 38;
               break;
            default:
               key = 83;
            }

            // Each char is XORed with 233 combined with a key picked by index mod 7, so index 8
            // reuses the key of case 1.
            chars[index] = (char)(chars[index] ^ (233 ^ key));
            index++;
         }

         if(length <= index) {
            break;
         }

         decode = true;
      }

      nullStatementMessage = (new String(chars)).intern();
   }

   public LockingStatement() {
   }

   @Override
   public final ResultSet executeForResult(PreparedStatement statement) {
      try {
         String[] checks = Checks.check();
         if(statement == null) {
            throw new NullPointerException(nullStatementMessage);
         }

         ReadWriteLock lock = this.lock;
         lock.writeLock().lock();

         try {
            // checks is fetched before locking; when it is null, the short-circuit skips execute()
            // and returns the current result set.
            if(checks == null || statement.execute()) {
               return statement.getResultSet();
            }
         } finally {
            lock.writeLock().unlock();
         }

         if(checks == null) {
            boolean enabled = !PluginModule.isActive();
            PluginModule.setActive(enabled);
         }

         return null;
      } catch(Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public final int[] executeBatch(Statement statement) {
      try {
         if(statement == null) {
            throw new NullPointerException(nullStatementMessage);
         }

         ReadWriteLock lock = this.lock;
         lock.writeLock().lock();

         int[] results;
         try {
            results = statement.executeBatch();
         } finally {
            lock.writeLock().unlock();
         }

         return results;
      } catch(Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public final ResultSet executeQuery(PreparedStatement statement) {
      try {
         if(statement == null) {
            throw new NullPointerException(nullStatementMessage);
         }

         ReadWriteLock lock = this.lock;
         // Readers share this lock, so queries on one instance may run concurrently.
         lock.readLock().lock();

         ResultSet resultSet;
         try {
            resultSet = statement.executeQuery();
         } finally {
            lock.readLock().unlock();
         }

         // The ResultSet is handed back after the read lock is released, so reading its rows
         // happens outside the lock.
         return resultSet;
      } catch(Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public final int executeUpdate(PreparedStatement statement) {
      try {
         Checks.check();
         if(statement == null) {
            throw new NullPointerException(nullStatementMessage);
         }

         int updated;
         ReadWriteLock lock = this.lock;
         lock.writeLock().lock();

         try {
            updated = statement.executeUpdate();
         } finally {
            lock.writeLock().unlock();
         }

         // Checks is reset with a fresh five-element array only when PluginModule is inactive
         // after the update.
         if(!PluginModule.isActive()) {
            Checks.reset(new String[5]);
         }

         return updated;
      } catch(Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the original Throwable propagates unchanged; the
      // RuntimeException return type lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
