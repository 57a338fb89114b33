package welsara;

/**
 * Runs one statement against a database fetched anew on each run, and closes it after both success
 * and failure.
 */
final class StatementExecutor implements Runnable {
   protected final transient String table;
   protected final transient String query;
   protected final transient String params;
   protected final transient AuthMeLoginListener owner;

   StatementExecutor(AuthMeLoginListener owner, String table, String query, String params) {
      this.owner = owner;
      this.table = table;
      this.query = query;
      this.params = params;
   }

   public final void run() {
      String[] extras = JoinListener.getExtras();
      Database database = AuthMeLoginListener.getPlugin(this.owner).getModule(DatabaseModule.class).getDatabase();

      try {
         database.savePlayer(this.table, this.query, this.params);
      } catch (Throwable e) {
         // Closes before rethrowing so that a failed statement does not leave the database open.
         if (extras != null || database != null) {
            database.close();
         }

         throw e;
      }

      if (extras != null || database != null) {
         database.close();
      }
   }
}
