package welsara;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

// A command of the plug-in, registered with the proxy under the command's name.
final class BungeeCommand extends Command {
    private final NamedSink command;
    private final PlatformPlugin plugin;

    BungeeCommand(NamedSink sink, PlatformPlugin plugin) {
        super(sink.getName());
        this.command = sink;
        this.plugin = plugin;
    }

    @Override
    public final void execute(CommandSender sender, String[] args) {
        command.send(plugin.getSender(sender), args);
    }
}
