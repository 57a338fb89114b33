package welsara;

// A task of the lookup command: opens a database session, tells the sender whether it is open, and closes it.
final class MigrationTask implements Runnable {
    private final DatabaseModule databaseModule;
    private final Sender sender;

    MigrationTask(LookupCommand command, Settings settings, DatabaseModule databaseModule, Sender sender, PlatformPlugin plugin, PluginCore core, MessageFormatter formatter) {
        this.databaseModule = databaseModule;
        this.sender = sender;
    }

    @Override
    public final void run() {
        DatabaseMaintenanceTask.report(this.databaseModule, this.sender);
    }
}
