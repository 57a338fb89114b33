package welsara;

// The lookup command's task that fills in the stored names of punished players who have no player record yet.
final class NameUpdateTask implements Runnable {
    private final DatabaseModule databaseModule;
    private final Sender sender;

    NameUpdateTask(LookupCommand command, DatabaseModule databaseModule, Sender sender, PluginCore core, PlatformPlugin plugin) {
        this.databaseModule = databaseModule;
        this.sender = sender;
    }

    @Override
    public final void run() {
        LookupCommand.updateStoredNames(this.databaseModule, this.sender);
    }
}
