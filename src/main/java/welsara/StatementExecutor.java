package welsara;

/**
 * Runs one statement against a database fetched anew on each run, and closes it after both success
 * and failure.
 */
final class StatementExecutor implements Runnable {
   protected final transient String name;
   protected final transient String uuid;
   protected final transient String address;
   protected final transient AuthMeLoginListener owner;

   StatementExecutor(AuthMeLoginListener owner, String table, String query, String params) {
      this.owner = owner;
      this.name = table;
      this.uuid = query;
      this.address = params;
   }

   public final void run() {
      String[] extras = JoinListener.getExtras();
      Database database = AuthMeLoginListener.getPlugin(this.owner).getModule(DatabaseModule.class).getDatabase();

      try {
         database.savePlayer(this.name, this.uuid, this.address);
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
