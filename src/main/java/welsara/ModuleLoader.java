package welsara;

import java.util.ArrayList;
import java.util.List;

// Creates the modules of the plug-in's platform, in start order, and keeps those that registerModule enables.
final class ModuleLoader {
    private ModuleLoader() {
    }

    static Flags[] load(Plugin2 plugin) {
        Flags[] candidates = {
            new PluginCore(plugin),
            new Database2(plugin),
            new MessageFormatter(plugin),
            new ReportTask(plugin),
            new OnlinePlayerSource(plugin),
            new MethodInvokerTask(plugin),
            new AuthMeHook(plugin),
            new StatusUpdater(plugin),
            new DisconnectHandler(plugin),
            new SubCommand(plugin),
            new ProxyCommands(plugin),
        };
        List<Flags> modules = new ArrayList<>();
        for (Flags module : candidates) {
            Marker marker = module.getClass().getAnnotation(Marker.class);
            if ((marker == null || marker.value() == plugin.getPlatform()) && plugin.registerModule(module)) {
                modules.add(module);
            }
        }
        return modules.toArray(Plugin2.noModules);
    }
}
