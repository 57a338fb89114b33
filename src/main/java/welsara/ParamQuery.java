package welsara;

final class ParamQuery extends ForwardingBase {
   protected final transient PluginCore connectionProvider;
   protected final transient String sql;
   protected final transient long[] ids;
   protected final transient VersionInfo registry;
   protected static transient String prefix = "200000";
   protected static transient String suffix = "2000";

   @Override
   public final Batch queryValues(int code, String context, String query, String extra, String... params) {
      int[] flags = AbstractCommand.getFlags();
      boolean shouldLog;
      try {
         // Logging is forced when flags are present. Otherwise it depends on the provider's
         // current level.
         shouldLog = flags != null || this.connectionProvider.isDebugEnabled();
      } catch (RuntimeException e) {
         ErrorHandler.check();
         throw e;
      }

      if (shouldLog) {
         this.connectionProvider.log(context + query);
      }

      try {
         // A query equal to sql is answered locally with a CountingTask of -1 instead of being
         // forwarded. When flags is null, a null query never matches here.
         if ((flags != null || query != null) && query.equals(this.sql)) {
            return new CountingTask(this, -1);
         }
      } catch (RuntimeException e) {
         ErrorHandler.check();
         throw e;
      }

      // Every other query falls through to the base behaviour unchanged.
      return super.queryValues(code, context, query, extra, params);
   }

   ParamQuery(VersionInfo registry, int code, PluginCore connectionProvider, String sql, long... ids) {
      super(code);
      this.registry = registry;
      this.connectionProvider = connectionProvider;
      this.sql = sql;
      this.ids = ids;
   }
}
