package welsara;

// The lookup command's task that tells the sender whether the database is connected.
final class DatabaseInfoTask implements Runnable {
    private final DatabaseModule databaseModule;
    private final Sender sender;

    DatabaseInfoTask(LookupCommand command, DatabaseModule databaseModule, Sender sender) {
        this.databaseModule = databaseModule;
        this.sender = sender;
    }

    @Override
    public final void run() {
        AbstractCommand.sendMessage(this.sender, this.databaseModule.isConnected() ? Messages.databaseConnected : Messages.databaseNotConnected);
    }
}
