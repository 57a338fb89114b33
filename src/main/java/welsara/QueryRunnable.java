/*
 * Runs one SQL string as an UPDATE when executed as a Runnable task. A fresh Database is fetched
 * from the module on every run and closed in the finally block, so it is released even when
 * execute throws.
 */
package welsara;

final class QueryRunnable implements Runnable {
   protected static transient String emptyString;
   protected final transient LookupCommand command;
   protected final transient String sql;
   protected final transient DatabaseModule databaseModule;

   static {
      emptyString = "";
   }

   QueryRunnable(LookupCommand database, DatabaseModule connection, String sql) {
      this.command = database;
      this.databaseModule = connection;
      this.sql = sql;
   }

   @Override
   public final void run() {
      Database db = this.databaseModule.getDatabase();
      try {
         db.execute(QueryType.UPDATE, this.sql);
      } finally {
         if (db != null) {
            db.close();
         }
      }
   }
}
