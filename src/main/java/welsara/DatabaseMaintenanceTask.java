package welsara;

// A task of the lookup command: opens a database session, tells the sender whether it is open, and closes it.
final class DatabaseMaintenanceTask implements Runnable {
    private final DatabaseModule databaseModule;
    private final Sender sender;

    DatabaseMaintenanceTask(LookupCommand command, DatabaseModule databaseModule, Sender sender) {
        this.databaseModule = databaseModule;
        this.sender = sender;
    }

    @Override
    public final void run() {
        report(this.databaseModule, this.sender);
    }

    // Opens a session, tells the sender whether it is open, and closes it.
    static void report(DatabaseModule databaseModule, Sender sender) {
        Database database = databaseModule.getDatabase();
        try {
            AbstractCommand.sendMessage(sender, database.isClosed() ? Messages.databaseNotConnected : Messages.databaseConnected);
        } finally {
            database.close();
        }
    }
}
