package welsara;

final class QueryRunnable implements Runnable {
   protected static transient String emptyString;
   protected final transient LookupCommand database;
   protected final transient String sql;
   protected final transient DatabaseModule connection;

   static {
      emptyString = "";
   }

   QueryRunnable(LookupCommand database, DatabaseModule connection, String sql) {
      this.database = database;
      this.connection = connection;
      this.sql = sql;
   }

   @Override
   public final void run() {
      Database db = this.connection.getDatabase();
      try {
         db.execute(QueryType.UPDATE, this.sql);
      } finally {
         if (db != null) {
            db.close();
         }
      }
   }
}
