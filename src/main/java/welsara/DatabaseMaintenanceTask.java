package welsara;

// A task of the lookup command: opens a database session, tells the sender whether it is open, and closes it.
final class DatabaseMaintenanceTask implements Runnable {
    private final DatabaseModule database2;
    private final Sender sender;

    DatabaseMaintenanceTask(LookupCommand command, DatabaseModule database2, Sender sender) {
        this.database2 = database2;
        this.sender = sender;
    }

    @Override
    public final void run() {
        report(this.database2, this.sender);
    }

    // Opens a session, tells the sender whether it is open, and closes it.
    static void report(DatabaseModule database2, Sender sender) {
        Database database = database2.getDatabase();
        try {
            Command2.sendMessage(sender, database.isClosed() ? Messages.databaseNotConnected : Messages.databaseConnected);
        } finally {
            database.close();
        }
    }
}
