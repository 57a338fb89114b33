package welsara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Periodic task that polls the database and passes each result set to the registered listeners.
 * The running flag keeps two runs from overlapping.
 */
public final class ReportTask extends PluginModule implements Runnable {
   protected static final transient String byteOrderMark = String.valueOf('\ufeff');
   protected static final transient String[] emptyStrings;
   private transient DatabaseModule databaseModule;
   private final transient AtomicBoolean running;
   private transient long lastRun;
   private final transient Collection listeners;
   private transient boolean scheduled;

   public ReportTask(PlatformPlugin plugin) {
      super(plugin);
      this.running = new AtomicBoolean(false);
      // Copy-on-write list, so listeners can be added or removed while a run iterates over them.
      this.listeners = new CopyOnWriteArrayList();
   }

   public final boolean addListener(EventFilter listener) {
      return this.listeners.add(listener);
   }

   @Override
   public final void enable() {
      try {
         PluginCore core = this.plugin.getModule(PluginCore.class);
         PluginModule[] states = DatabaseModule.getStates();
         core.enable();
         Settings settings = core.settings;

         boolean enabled;
         try {
            Object[] args = MethodTable.args(settings.driverType);
            // Static method resolved through its lookup key
            Method method = MethodTable.lookup(16455435170135210L);

            try {
               enabled = (Boolean)method.invoke(null, args);
            } catch (InvocationTargetException e) {
               ErrorHandler.check();
               // Unwraps the reflective wrapper so callers see the invoked method's own exception.
               throw e.getTargetException();
            }

            // When states is null, a false result ends enabling with nothing scheduled. A true
            // result defers to settings.showPermission.
            if (states == null) {
               if (!enabled) {
                  return;
               }

               enabled = settings.showPermission;
            }
         } catch (RuntimeException e) {
            ErrorHandler.check();
            throw e;
         }

         try {
            if (enabled) {
               // The connection is set before scheduling, so run never sees it unset.
               this.databaseModule = this.plugin.getModule(DatabaseModule.class);
               AtomicBoolean running = this.running;
               Object[] resetArgs = MethodTable.args(false);
               Method resetMethod = MethodTable.lookup(16327090059661936L);

               try {
                  // Called on the running flag with the argument false before the task is
                  // scheduled.
                  resetMethod.invoke(running, resetArgs);
               } catch (InvocationTargetException e) {
                  ErrorHandler.check();
                  throw e.getTargetException();
               }

               // Initial delay and repeat period are both 20.
               if (!this.scheduled) this.plugin.runAsyncRepeating(this, 20L, 20L);
               this.scheduled = true;
            }
         } catch (RuntimeException e) {
            ErrorHandler.check();
            throw e;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Stops the polls and enables them again from the current settings; the task stays scheduled once, so it never
   // runs twice a tick, and it polls only while enabled.
   public final void restart() {
      this.databaseModule = null;
      this.enable();
   }

   public final boolean removeListener(EventFilter listener) {
      return this.listeners.remove(listener);
   }

   @Override
   public final void run() {
      try {
         PluginModule[] states = DatabaseModule.getStates();
         if (this.databaseModule == null) return;
         AtomicBoolean running = this.running;
         // Skip this tick while a previous run is still in progress
         if (running.compareAndSet(false, true)) {
            try {
               Database database = this.databaseModule.getDatabase();

               try {
                  // lastRun is replaced by the value execute returns, so the next run continues
                  // from that point.
                  this.lastRun = database.pollEvents(this.listeners, this.lastRun);
               } catch (Throwable e) {
                  if (states != null || database != null) {
                     database.close();
                  }

                  throw e;
               }

               if (states != null) {
                  return;
               }

               if (database != null) {
                  database.close();
               }
            } catch (Throwable e) {
               // Releases the flag on failure so that later ticks are not blocked.
               running.set(false);
               throw e;
            }

            do {
               running.set(false);
            } while (states != null);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      emptyStrings = new String[0];
   }
}
