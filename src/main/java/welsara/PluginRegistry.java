package welsara;

// Holds the started plug-in, so that code without a reference to it can reach its modules (Startable.get).
final class PluginRegistry {
    private static Plugin2 plugin;

    private PluginRegistry() {
    }

    static void register(Plugin2 started) {
        plugin = started;
    }

    static Plugin2 get() {
        return plugin;
    }
}
