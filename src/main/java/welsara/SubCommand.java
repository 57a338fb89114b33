package welsara;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

// The Bukkit command dispatcher: routes each command of plugin.yml to the command of that name.
@Platform(0)
final class SubCommand extends BaseCommand {
    private final List<NamedSink> commands;

    SubCommand(PlatformPlugin plugin) {
        super(plugin);
        this.commands = createCommands(plugin);
    }

    @Override
    public final Collection getCommands() {
        return commands;
    }

    final boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {
        for (NamedSink sink : commands) {
            if (sink.getName().equalsIgnoreCase(command.getName())) {
                sink.send(plugin.getSender(sender), arguments);
                return true;
            }
        }
        return false;
    }
}
