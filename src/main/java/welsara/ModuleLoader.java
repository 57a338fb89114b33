package welsara;

import java.util.ArrayList;
import java.util.List;

// Creates the modules of the plug-in's platform, in start order, and keeps those that registerModule enables.
final class ModuleLoader {
    private ModuleLoader() {
    }

    static PluginModule[] load(PlatformPlugin plugin) {
        PluginModule[] candidates = {
            new PluginCore(plugin),
            new DatabaseModule(plugin),
            new MessageFormatter(plugin),
            new ReportTask(plugin),
            new OnlinePlayerSource(plugin),
            new BukkitListenerModule(plugin),
            new AuthMeHook(plugin),
            new BungeeListenerModule(plugin),
            new DisconnectHandler(plugin),
            new SubCommand(plugin),
            new ProxyCommands(plugin),
        };
        List<PluginModule> modules = new ArrayList<>();
        for (PluginModule module : candidates) {
            Platform marker = module.getClass().getAnnotation(Platform.class);
            if ((marker == null || marker.value() == plugin.getPlatform()) && plugin.registerModule(module)) {
                modules.add(module);
            }
        }
        return modules.toArray(PlatformPlugin.noModules);
    }
}
