package welsara;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

// Resolves each numeric key of a reflective call site to the method that call site needs.
final class MethodTable {
    private static final Map<Long, Method> methods = new ConcurrentHashMap<>();

    private MethodTable() {
    }

    // The arguments of a call; an array given alone is handed over as one argument.
    static Object[] args(Object... values) {
        return values.getClass() == Object[].class ? values : new Object[]{values};
    }

    static Object[] noArgs() {
        return new Object[0];
    }

    static Method lookup(long key) {
        return methods.computeIfAbsent(key, MethodTable::resolve);
    }

    private static Method resolve(Long key) {
        try {
            return find(key);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method find(long key) throws NoSuchMethodException {
        if (key == 13596237616959749L) return PlatformPlugin.class.getMethod("saveResource", String.class);
        if (key == 13667346917058170L) return PlatformPlugin.class.getMethod("getDataFolder");
        if (key == 14047030600525540L) return Config.class.getMethod("loadFile", File.class);
        if (key == 14265129850585747L) return org.bukkit.plugin.java.JavaPlugin.class.getMethod("getServer");
        if (key == 14206716991882362L) return org.bukkit.Server.class.getMethod("getConsoleSender");
        if (key == 13526884531184649L) return PlatformPlugin.class.getMethod("getSender", Object.class);
        if (key == 13345991352174063L) return org.bukkit.plugin.java.JavaPlugin.class.getMethod("getName");
        if (key == 13847175117172157L) return PlatformPlugin.class.getMethod("getLogger");
        if (key == 13756745235431967L) return PlatformPlugin.class.getMethod("loadModules");
        if (key == 14002135360111204L) return PlatformPlugin.class.getMethod("getModules");
        if (key == 13868375768006014L) return Map.class.getMethod("put", Object.class, Object.class);
        if (key == 13444030533240541L) return PluginModule.class.getMethod("enable");
        if (key == 14134703981600423L) return PlatformPlugin.class.getMethod("getStatus");
        if (key == 13425043769663376L) return ClassFinder.class.getMethod("setCaching", boolean.class);
        if (key == 13143576447158176L) return PlatformPlugin.class.getMethod("registerListeners", PluginListener[].class);
        if (key == 16255577920318422L) return PlatformPlugin.class.getMethod("unregisterListeners", PluginListener[].class);
        if (key == 19033178542717176L) return PlatformPlugin.class.getMethod("unregisterAllListeners");
        if (key == 13227467433918708L) return PlatformPlugin.class.getMethod("registerModule", PluginModule.class);
        if (key == 16455435170135210L) return PluginCore.class.getMethod("isSharedStorage", String.class);
        if (key == 16327090059661936L) return AtomicBoolean.class.getMethod("set", boolean.class);
        if (key == 16925031173463931L) return BaseCommand.class.getMethod("getCommands");
        if (key == 16722229949104702L) return Iterable.class.getMethod("iterator");
        if (key == 16665311708400017L) return Iterator.class.getMethod("hasNext");
        if (key == 16519105865886673L) return Iterator.class.getMethod("next");
        if (key == 16784631348247685L) return net.md_5.bungee.api.plugin.Plugin.class.getMethod("getProxy");
        if (key == 16606997030262443L) return net.md_5.bungee.api.ProxyServer.class.getMethod("getPluginManager");
        if (key == 16851496493117608L) {
            return net.md_5.bungee.api.plugin.PluginManager.class.getMethod("registerCommand",
                    net.md_5.bungee.api.plugin.Plugin.class, net.md_5.bungee.api.plugin.Command.class);
        }
        throw new NoSuchMethodException(String.valueOf(key));
    }
}
