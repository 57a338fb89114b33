package welsara;

// The lookup command's task that fills in the stored names of punished players who have no player record yet.
final class Registry implements Runnable {
    private final DatabaseModule database2;
    private final Sender sender;

    Registry(LookupCommand command, DatabaseModule database2, Sender sender, PluginCore core, Plugin2 plugin) {
        this.database2 = database2;
        this.sender = sender;
    }

    @Override
    public final void run() {
        LookupCommand.updateStoredNames(this.database2, this.sender);
    }
}
