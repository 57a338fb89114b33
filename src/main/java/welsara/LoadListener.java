package welsara;

// Handed to registerListeners when the plug-in is loaded; it is no Bukkit listener, so nothing is registered then.
final class LoadListener implements PluginListener {
    private final CorePlugin plugin;

    LoadListener(CorePlugin plugin) {
        this.plugin = plugin;
    }
}
