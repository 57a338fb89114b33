package welsara;

// Holds the started plug-in, so that code without a reference to it can reach its modules (Startable.get).
final class PluginRegistry {
    private static PlatformPlugin plugin;

    private PluginRegistry() {
    }

    static void register(PlatformPlugin started) {
        plugin = started;
    }

    static PlatformPlugin get() {
        return plugin;
    }
}
