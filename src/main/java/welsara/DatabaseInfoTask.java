package welsara;

// The lookup command's task that tells the sender whether the database is connected.
final class DatabaseInfoTask implements Runnable {
    private final DatabaseModule database2;
    private final Sender sender;

    DatabaseInfoTask(LookupCommand command, DatabaseModule database2, Sender sender) {
        this.database2 = database2;
        this.sender = sender;
    }

    @Override
    public final void run() {
        Command2.sendMessage(this.sender, this.database2.isConnected() ? Messages.databaseConnected : Messages.databaseNotConnected);
    }
}
