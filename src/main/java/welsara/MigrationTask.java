package welsara;

// A task of the lookup command: opens a database session, tells the sender whether it is open, and closes it.
final class MigrationTask implements Runnable {
    private final DatabaseModule database2;
    private final Sender sender;

    MigrationTask(LookupCommand command, Settings settings, DatabaseModule database2, Sender sender, Plugin2 plugin, PluginCore core, MessageFormatter formatter) {
        this.database2 = database2;
        this.sender = sender;
    }

    @Override
    public final void run() {
        DatabaseMaintenanceTask.report(this.database2, this.sender);
    }
}
