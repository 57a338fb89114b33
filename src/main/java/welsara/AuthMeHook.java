package welsara;

// Registers the AuthMe login listener when AuthMe is on the server.
@Platform(0)
final class AuthMeHook extends PluginModule {
    AuthMeHook(PlatformPlugin plugin) {
        super(plugin);
    }

    @Override
    public final boolean isEnabled() {
        try {
            Class.forName("fr.xephi.authme.events.LoginEvent");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public final void enable() {
        plugin.registerListeners(new AuthMeLoginListener(plugin));
    }
}
