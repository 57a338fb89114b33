package welsara;

/**
 * Runs one database check: it may reload settings, then prepares and opens the database, reports
 * whether it is open to the session, and closes it.
 */
final class StorageTask implements Runnable
{
    protected final transient PlatformPlugin config;
    protected final transient Settings primary;
    protected final transient Settings fallback;
    protected final transient PluginCore state;
    protected final transient LookupCommand connection;
    protected final transient DatabaseModule sink;
    protected final transient Sender session;
    protected static transient String guardKeyA = "111111";
    protected static transient String guardKeyB = "222222";
    
    static {
        Object o = null;
    }
    
    StorageTask(final LookupCommand connection, final Settings primary, final Settings fallback, final PluginCore state, final PlatformPlugin config, final DatabaseModule sink, final Sender session) {
        this.primary = primary;
        this.fallback = fallback;
        this.state = state;
        this.config = config;
        this.connection = connection;
        this.sink = sink;
        this.session = session;
    }
    
    @Override
    public final void run() {
        try {
            // Same settings instance on both sides: rebuild them from the configuration.
            if (this.primary == this.fallback) {
                this.state.state = new Settings(this.config);
                this.state.sql = new SqlBuilder(this.config).build();
            }
            this.sink.closePool();
            this.sink.initialize();
            final Database database = this.sink.getDatabase();
            try {
                if (!database.isClosed()) {
                    Command2.sendMessage(this.session, Messages.databaseConnected);
                }
                else {
                    Command2.sendMessage(this.session, Messages.databaseNotConnected);
                }
            }
            catch (Throwable t) {
                if (database != null) {
                    database.close();
                }
                throw t;
            }
            // Normal path closes the database exactly once, since the failure path already closed
            // it and rethrew.
            if (database != null) {
                database.close();
            }
        }
        catch (Exception ex) {
            ErrorHandler.report();
            this.sink.handleError(ex);
        }
    }
}
