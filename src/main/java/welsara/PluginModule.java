package welsara;

// A module of the plug-in: created by ModuleLoader, enabled when isEnabled says so, shut down on disable.
// Its static state is read by the code as a guard.
abstract class PluginModule {
    private static boolean active;
    protected final PlatformPlugin plugin;

    protected PluginModule(PlatformPlugin plugin) {
        this.plugin = plugin;
    }

    public boolean isEnabled() {
        return true;
    }

    public void enable() {
    }

    public void shutdown() {
    }

    static boolean isInactive() {
        return !active;
    }

    static boolean isActive() {
        return active;
    }

    static void setActive(boolean value) {
        active = value;
    }
}
