package welsara;

final class UpdateTask implements Runnable {
   protected final transient String name;
   protected final transient String uuid;
   protected final transient String address;
   protected final transient MessageFormatter owner;
   protected static transient String port = "47703";
   protected static transient String empty = "";

   UpdateTask(MessageFormatter owner, String name, String uuid, String address) {
      this.owner = owner;
      this.name = name;
      this.uuid = uuid;
      this.address = address;
   }

   @Override
   public final void run() {
      PluginModule[] flags = Database.states();
      Database storage = this.owner.databaseModule.getDatabase();

      try {
         storage.savePlayer(this.name, this.uuid, this.address);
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
