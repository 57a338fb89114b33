package welsara;

// A task of the lookup command: opens a database session, tells the sender whether it is open, and closes it.
final class DatabaseArgumentTask implements Runnable {
    private final DatabaseModule databaseModule;
    private final Sender sender;

    DatabaseArgumentTask(LookupCommand command, DatabaseModule databaseModule, Sender sender, String[] args) {
        this.databaseModule = databaseModule;
        this.sender = sender;
    }

    @Override
    public final void run() {
        DatabaseMaintenanceTask.report(this.databaseModule, this.sender);
    }
}
