package welsara;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

// A command of the plug-in, registered with the proxy under the command's name.
final class SinkListener extends Command {
    private final NamedSink sink;
    private final PlatformPlugin plugin;

    SinkListener(NamedSink sink, PlatformPlugin plugin) {
        super(sink.getName());
        this.sink = sink;
        this.plugin = plugin;
    }

    @Override
    public final void execute(CommandSender sender, String[] args) {
        sink.send(plugin.getSender(sender), args);
    }
}
