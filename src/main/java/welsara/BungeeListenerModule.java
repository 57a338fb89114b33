package welsara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Platform(
   value = 1
)
final class BungeeListenerModule extends PluginModule {
   public BungeeListenerModule(PlatformPlugin plugin) {
      super(plugin);
   }

   @Override
   public final void shutdown() {
      try {
         PlatformPlugin plugin = this.plugin;
         Object[] args = MethodTable.noArgs();
         Method method = MethodTable.lookup(19033178542717176L);

         try {
            method.invoke(plugin, args);
         } catch (InvocationTargetException e) {
            ErrorHandler.check();
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final boolean isEnabled() {
      PluginModule[] states = DatabaseModule.getStates();
      int status;
      try {
         status = this.plugin.getPlatform();
      } catch (RuntimeException e) {
         ErrorHandler.check();
         throw e;
      }

      // With states present, any status with bit 0 set counts as enabled, for example 3. Otherwise
      // only exactly 1 counts.
      if (states != null) {
         return (status & 1) != 0;
      }

      return status == 1;
   }

   @Override
   public final void enable() {
      try {
         PlatformPlugin plugin = this.plugin;
         // Passed as a one-element PluginListener array, with a new listener built on every enable
         // call.
         Object[] args = MethodTable.args(new PluginListener[]{new LoginListener(this.plugin), new ChatListener(this.plugin)});
         Method method = MethodTable.lookup(13143576447158176L);

         try {
            method.invoke(plugin, args);
         } catch (InvocationTargetException e) {
            ErrorHandler.check();
            throw e.getTargetException();
         }

         // Runs only after the reflective registration returns without throwing.
         PluginRegistry.register(this.plugin);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
