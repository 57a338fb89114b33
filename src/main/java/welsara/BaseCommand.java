package welsara;

import java.util.Collection;

// A module that holds the plug-in's commands and hands them to the platform (SubCommand, AbstractPluginHook).
abstract class BaseCommand extends Flags {
    protected BaseCommand(Plugin2 plugin) {
        super(plugin);
    }

    public abstract Collection getCommands();
}
