package welsara;

import java.util.Collection;
import java.util.List;

// The plug-in's commands on the proxy.
@Platform(1)
final class ProxyCommands extends AbstractPluginHook {
    private final List<NamedSink> commands;

    ProxyCommands(PlatformPlugin plugin) {
        super(plugin);
        this.commands = createCommands(plugin);
    }

    @Override
    public final Collection getCommands() {
        return commands;
    }
}
