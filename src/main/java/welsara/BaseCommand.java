package welsara;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

// A module that holds the plug-in's commands and hands them to the platform (SubCommand, AbstractPluginHook).
abstract class BaseCommand extends PluginModule {
    protected BaseCommand(PlatformPlugin plugin) {
        super(plugin);
    }

    public abstract Collection getCommands();

    // The plug-in's commands, the same on both platforms.
    static List<NamedSink> createCommands(PlatformPlugin plugin) {
        return Arrays.asList(new BanListCommand(plugin), new HistoryCommand(plugin), new HistoryCommand2(plugin),
                new RecordHistoryCommand(plugin), new LookupCommand(plugin), new PlayerLookupCommand(plugin),
                new PlayerToggleCommand(plugin), new TimeCommand(plugin));
    }
}
