package welsara;

import java.util.ResourceBundle;
import java.util.function.Supplier;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class DelegatingLogger extends Logger {
   protected static transient boolean enabled;
   private static transient Logger delegate;
   private static transient DelegatingLogger instance;
   private static transient int[] ids;
   protected static transient String prefix = "";
   protected static transient String fallbackCode = "4406";

   protected DelegatingLogger(String name) {
      super(name, (String)null);
   }

   public static final DelegatingLogger getInstance(Class clazz) {
      return instance;
   }

   public static final void setDelegate(Logger logger) {
      delegate = logger;
   }

   @Override
   public final void addHandler(Handler handler) {
      delegate.addHandler(handler);
   }

   @Override
   public final void config(String msg) {
      delegate.config(msg);
   }

   @Override
   public final void config(Supplier msgSupplier) {
      delegate.config(msgSupplier);
   }

   public final void trace(String msg, Object... args) {
   }

   @Override
   public final void entering(String sourceClass, String sourceMethod) {
      delegate.entering(sourceClass, sourceMethod);
   }

   @Override
   public final void entering(String sourceClass, String sourceMethod, Object param1) {
      delegate.entering(sourceClass, sourceMethod, param1);
   }

   @Override
   public final void entering(String sourceClass, String sourceMethod, Object... params) {
      delegate.entering(sourceClass, sourceMethod, params);
   }

   public final void logSevere(String msg) {
      delegate.severe(msg);
   }

   public final void logSevereFormatted(String msg, Object... args) {
      delegate.log(Level.SEVERE, String.format(msg, args));
   }

   @Override
   public final void exiting(String sourceClass, String sourceMethod) {
      delegate.exiting(sourceClass, sourceMethod);
   }

   @Override
   public final void exiting(String sourceClass, String sourceMethod, Object result) {
      delegate.exiting(sourceClass, sourceMethod, result);
   }

   @Override
   public final void fine(String msg) {
      delegate.fine(msg);
   }

   @Override
   public final void fine(Supplier msgSupplier) {
      delegate.fine(msgSupplier);
   }

   @Override
   public final void finer(String msg) {
      delegate.finer(msg);
   }

   @Override
   public final void finer(Supplier msgSupplier) {
      delegate.finer(msgSupplier);
   }

   @Override
   public final void finest(String msg) {
   }

   @Override
   public final void finest(Supplier msgSupplier) {
   }

   @Override
   public final Filter getFilter() {
      return delegate.getFilter();
   }

   @Override
   public final void setFilter(Filter newFilter) {
      delegate.setFilter(newFilter);
   }

   @Override
   public final Handler[] getHandlers() {
      return delegate.getHandlers();
   }

   @Override
   public final Level getLevel() {
      return delegate.getLevel();
   }

   @Override
   public final void setLevel(Level newLevel) {
      delegate.setLevel(newLevel);
   }

   @Override
   public final String getName() {
      return delegate.getName();
   }

   @Override
   public final Logger getParent() {
      return delegate.getParent();
   }

   @Override
   public final void setParent(Logger parent) {
      delegate.setParent(parent);
   }

   @Override
   public final ResourceBundle getResourceBundle() {
      return delegate.getResourceBundle();
   }

   @Override
   public final void setResourceBundle(ResourceBundle bundle) {
      delegate.setResourceBundle(bundle);
   }

   @Override
   public final String getResourceBundleName() {
      return delegate.getResourceBundleName();
   }

   @Override
   public final boolean getUseParentHandlers() {
      return delegate.getUseParentHandlers();
   }

   @Override
   public final void setUseParentHandlers(boolean useParentHandlers) {
      delegate.setUseParentHandlers(useParentHandlers);
   }

   public final void logInfoFormatted(String msg, Object... args) {
      this.log(Level.INFO, String.format(msg, args));
   }

   @Override
   public final void info(String msg) {
      delegate.info(msg);
   }

   @Override
   public final void info(Supplier msgSupplier) {
      delegate.info(msgSupplier);
   }

   public final boolean isEnabled() {
      return false;
   }

   @Override
   public final boolean isLoggable(Level level) {
      return delegate.isLoggable(level);
   }

   @Override
   public final void log(LogRecord record) {
      delegate.log(record);
   }

   @Override
   public final void log(Level level, String msg) {
      delegate.log(level, msg);
   }

   @Override
   public final void log(Level level, Supplier msgSupplier) {
      delegate.log(level, msgSupplier);
   }

   @Override
   public final void log(Level level, String msg, Object param1) {
      delegate.log(level, msg, param1);
   }

   @Override
   public final void log(Level level, String msg, Object... params) {
      delegate.log(level, msg, params);
   }

   @Override
   public final void log(Level level, String msg, Throwable thrown) {
      delegate.log(level, msg, thrown);
   }

   @Override
   public final void log(Level level, Throwable thrown, Supplier msgSupplier) {
      delegate.log(level, thrown, msgSupplier);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, String msg) {
      delegate.logp(level, sourceClass, sourceMethod, msg);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, Supplier msgSupplier) {
      delegate.logp(level, sourceClass, sourceMethod, msgSupplier);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, String msg, Object param1) {
      delegate.logp(level, sourceClass, sourceMethod, msg, param1);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, String msg, Object... params) {
      delegate.logp(level, sourceClass, sourceMethod, msg, params);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, String msg, Throwable thrown) {
      delegate.logp(level, sourceClass, sourceMethod, msg, thrown);
   }

   @Override
   public final void logp(Level level, String sourceClass, String sourceMethod, Throwable thrown, Supplier msgSupplier) {
      delegate.logp(level, sourceClass, sourceMethod, thrown, msgSupplier);
   }

   @Override
   public final void logrb(Level level, String sourceClass, String sourceMethod, ResourceBundle bundle, String msg, Object... params) {
      delegate.logrb(level, sourceClass, sourceMethod, bundle, msg, params);
   }

   @Override
   public final void logrb(Level level, String sourceClass, String sourceMethod, ResourceBundle bundle, String msg, Throwable thrown) {
      int[] previousIds = getIds();
      delegate.logrb(level, sourceClass, sourceMethod, bundle, msg, thrown);

      try {
         if (!PluginModule.isInactive()) {
            setIds(new int[2]);
         }

      } catch (RuntimeException ex) {
         ErrorHandler.report();
         throw unwrap(ex);
      }
   }

   @Override
   public final void removeHandler(Handler handler) {
      delegate.removeHandler(handler);
   }

   @Override
   public final void severe(String msg) {
      delegate.severe(msg);
   }

   @Override
   public final void severe(Supplier msgSupplier) {
      delegate.severe(msgSupplier);
   }

   @Override
   public final void throwing(String sourceClass, String sourceMethod, Throwable thrown) {
      delegate.throwing(sourceClass, sourceMethod, thrown);
   }

   public final void logWarning(String msg) {
      delegate.warning(msg);
   }

   public final void logWarningFormatted(String msg, Object... args) {
      this.log(Level.WARNING, String.format(msg, args));
   }

   @Override
   public final void warning(String msg) {
      delegate.warning(msg);
   }

   @Override
   public final void warning(Supplier msgSupplier) {
      delegate.warning(msgSupplier);
   }

   public static final void setIds(int... block) {
      ids = block;
   }

   public static final int[] getIds() {
      return ids;
   }

   private static final RuntimeException unwrap(RuntimeException th) {
      return th;
   }

   static {

      setIds((int[])null);
      char[] in = "".toCharArray();
      int length = in.length;
      int index = 0;
      // Short inputs are decoded one char before the first length check.
      boolean checkNext = length != 1;
      int mask = 252;

      while(true) {
         if (!checkNext) {
            in[index] = (char)(in[index] ^ (mask ^ (index % 7 != 0 ? (index % 7 != 1 ? (index % 7 != 2 ? (index % 7 != 3 ? (index % 7 != 4 ? (index % 7 != 5 ? 159 : 177) : 230) : 171) : 78) : 35) : 90)));
            ++index;
            checkNext = true;
            continue;
         }

         if (length <= index) {
            String className = new String(in).intern();
            enabled = false;
            delegate = Logger.getLogger(className);
            instance = new DelegatingLogger(className);


            break;
         }

         checkNext = false;
      }
   }
}
