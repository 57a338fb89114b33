/*
 * Runnable that writes a TASK event with its name to the owner's database module, then, in a
 * finally block, closes that database when either the module states or the database is non-null.
 */
package welsara;

final class CloseTask implements Runnable {
   protected final transient String name;
   protected final transient PlatformPlugin owner;
   protected static transient String prefix = "";

   CloseTask(PlatformPlugin owner, String name) {
      this.owner = owner;
      this.name = name;
   }

   @Override
   public final void run() {
      PluginModule[] flags = DatabaseModule.getStates();
      Database database = this.owner.getModule(DatabaseModule.class).getDatabase();

      try {
         database.record(EventType.TASK, this.name);
      } finally {
         if(flags != null || database != null) {
            database.close();
         }
      }
   }
}
