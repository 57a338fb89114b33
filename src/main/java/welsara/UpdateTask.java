package welsara;

final class UpdateTask implements Runnable {
   protected final transient String table;
   protected final transient String user;
   protected final transient String password;
   protected final transient MessageFormatter owner;
   protected static transient String port = "47703";
   protected static transient String empty = "";

   UpdateTask(MessageFormatter owner, String table, String user, String password) {
      this.owner = owner;
      this.table = table;
      this.user = user;
      this.password = password;
   }

   @Override
   public final void run() {
      PluginModule[] flags = Database.states();
      Database storage = this.owner.databaseProvider.getDatabase();

      try {
         storage.update(this.table, this.user, this.password);
      } catch (Throwable e) {
         if (flags != null || storage != null) {
            storage.close();
         }

         throw e;
      }

      if (flags != null || storage != null) {
         storage.close();
      }
   }
}
