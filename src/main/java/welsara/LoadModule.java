package welsara;

// Handed to registerListeners when the plug-in is loaded; it is no Bukkit listener, so nothing is registered then.
final class LoadModule implements Bootstrap {
    private final CorePlugin plugin;

    LoadModule(CorePlugin plugin) {
        this.plugin = plugin;
    }
}
