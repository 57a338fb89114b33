package welsara;

import java.util.ArrayList;
import java.util.List;

// Creates the modules of the plug-in's platform, in start order, and keeps those that registerModule enables.
final class ModuleLoader {
    private ModuleLoader() {
    }

    static Flags[] load(Plugin2 plugin) {
        Flags[] candidates = {
            new OnlinePlayerSource(plugin),
            new SubCommand(plugin),
        };
        List<Flags> modules = new ArrayList<>();
        for (Flags module : candidates) {
            Marker marker = module.getClass().getAnnotation(Marker.class);
            if ((marker == null || marker.value() == plugin.getLoadOrder()) && plugin.registerModule(module)) {
                modules.add(module);
            }
        }
        return modules.toArray(Plugin2.noModules);
    }
}
