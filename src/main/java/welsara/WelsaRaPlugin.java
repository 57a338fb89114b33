package welsara;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;

import org.bukkit.scheduler.BukkitScheduler;

// The BungeeCord main class: the proxy's twin of CorePlugin, with the same modules and services.
public final class WelsaRaPlugin extends Plugin implements PlatformPlugin {
    // The configuration's name is a hidden string of CorePlugin's table, which reads "".
    private static final String configName = "";
    private static String[] tokens;
    private Logger logger;
    private PluginModule[] modules = PlatformPlugin.noModules;
    private Map modulesByClass;
    private BaseCommand commandExecutor;
    private PlayerSource senderSource;
    private long enableTime;
    private final ClassFinder classFinder = new ClassFinder(this);
    private String prefix;
    private Sender consoleSender;
    private Config configManager;
    private final Map senders = new ConcurrentHashMap();
    private ExecutorService executor;

    public static void setTokens(String... values) {
        tokens = values;
    }

    public static String[] getTokens() {
        return tokens;
    }

    @Override
    public void onEnable() {
        saveResource(configName);
        configManager = new BungeeConfig(this);
        configManager.loadFile(new File(getDataFolder(), configName));
        enableTime = System.currentTimeMillis();
        consoleSender = getSender(getProxy().getConsole());
        prefix = "[" + getDescription().getName();
        logger = getLogger();
        modules = loadModules();
        modulesByClass = new HashMap();
        for (PluginModule module : modules) {
            modulesByClass.put(module.getClass(), module);
        }
        for (PluginModule module : modules) {
            module.enable();
        }
        logger.info(getStatus());
        classFinder.setCaching(false);
    }

    @Override
    public void onDisable() {
        for (PluginModule module : getModules()) {
            module.shutdown();
        }
        unregisterAllListeners();
        cancelAllTasks();
        modules = null;
        logger.info(getFullVersion());
        logger = null;
        prefix = null;
        consoleSender = null;
        configManager = null;
        modulesByClass = null;
        senders.clear();
        if (executor != null) {
            try {
                executor.shutdown();
                executor.awaitTermination(5L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            executor = null;
        }
    }

    @Override
    public final void cancelAllTasks() {
        getProxy().getScheduler().cancel(this);
    }

    @Override
    public final Config getConfigManager() {
        return configManager;
    }

    @Override
    public final PluginModule[] loadModules() {
        return ModuleLoader.load(this);
    }

    @Override
    public final void disable() {
        onDisable();
    }

    @Override
    public final boolean registerModule(PluginModule module) {
        boolean enabled = module.isEnabled();
        if (enabled && module instanceof BaseCommand) {
            commandExecutor = (BaseCommand) module;
        }
        return enabled;
    }

    @Override
    public final PluginModule getModule(Class moduleClass) {
        return (PluginModule) modulesByClass.get(moduleClass);
    }

    @Override
    public final Sender[] getOnlinePlayers() {
        return senderSource != null ? senderSource.getOnlinePlayers()
                : getProxy().getPlayers().stream().map(this::getSender).toArray(Sender[]::new);
    }

    // The proxy has no Bukkit scheduler.
    @Override
    public final BukkitScheduler getTaskScheduler() {
        return null;
    }

    @Override
    public final String getFullVersion() {
        return 'v' + getVersion();
    }

    @Override
    public final String getStatus() {
        return "" + getVersion() + getUptime();
    }

    @Override
    public final long getUptime() {
        return System.currentTimeMillis() - enableTime;
    }

    @Override
    public final ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    @Override
    public final int getPlatform() {
        return 1;
    }

    @Override
    public final String getVersion() {
        return getDescription().getVersion();
    }

    @Override
    public final void enable() {
        onEnable();
    }

    @Override
    public final boolean kickPlayer(UUID uuid, String reason) {
        ProxiedPlayer player = getProxy().getPlayer(uuid);
        if (player == null) {
            return false;
        }
        player.disconnect(new TextComponent(reason));
        return true;
    }

    @Override
    public final Config loadConfigFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Config config = new BungeeConfig(this);
        config.loadFile(file);
        return config;
    }

    @Override
    public final void sendConsoleMessage(String message) {
        getProxy().getConsole().sendMessage(TextComponent.fromLegacyText(prefix + message));
    }

    @Override
    public final void registerListeners(PluginListener... listeners) {
        for (PluginListener listener : listeners) {
            if (listener instanceof BungeeListener) {
                getProxy().getPluginManager().registerListener(this, (BungeeListener) listener);
            }
        }
    }

    @Override
    public final void unregisterListeners(PluginListener... listeners) {
        for (PluginListener listener : listeners) {
            if (listener instanceof BungeeListener) {
                getProxy().getPluginManager().unregisterListener((BungeeListener) listener);
            }
        }
    }

    @Override
    public final void unregisterAllListeners() {
        getProxy().getPluginManager().unregisterListeners(this);
    }

    // The proxy has no main thread: tasks run on its scheduler; one tick is 50 ms.
    @Override
    public final void runSync(Runnable task) {
        getProxy().getScheduler().runAsync(this, task);
    }

    @Override
    public final void runSyncDelayed(Runnable task, long delay) {
        runAsyncDelayed(task, delay);
    }

    @Override
    public final void runAsync(Runnable task) {
        getProxy().getScheduler().runAsync(this, task);
    }

    @Override
    public final void runAsyncDelayed(Runnable task, long delay) {
        getProxy().getScheduler().schedule(this, task, delay * 50L, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void runOnExecutor(Runnable task) {
        getExecutor().execute(task);
    }

    @Override
    public final void runSyncRepeating(Runnable task, long delay, long period) {
        runAsyncRepeating(task, delay, period);
    }

    @Override
    public final void runAsyncRepeating(Runnable task, long delay, long period) {
        getProxy().getScheduler().schedule(this, task, delay * 50L, period * 50L, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void saveResource(String name) {
        Config.extract(getDataFolder(), name, false);
    }

    @Override
    public final void setSenderSource(PlayerSource source) {
        senderSource = source;
    }

    @Override
    public final Sender removeSender(Object key) {
        if (!(key instanceof CommandSender)) {
            throw new IllegalArgumentException(key.getClass().getName());
        }
        return (Sender) senders.remove(key);
    }

    @Override
    public final Sender getSender(Object key) {
        if (!(key instanceof CommandSender)) {
            throw new IllegalArgumentException(key.getClass().getName());
        }
        return (Sender) senders.computeIfAbsent(key, sender -> new BungeeSender(this, (CommandSender) sender));
    }

    @Override
    public final PluginModule[] getModules() {
        return modules;
    }

    @Override
    public final BaseCommand getCommandExecutor() {
        return commandExecutor;
    }

    @Override
    public final void setCommandExecutor(BaseCommand executor) {
        commandExecutor = executor;
    }

    @Override
    public final ClassFinder getClassFinder() {
        return classFinder;
    }

    @Override
    public final Sender getConsoleSender() {
        return consoleSender;
    }

    @Override
    public final Map getSenderMap() {
        return senders;
    }
}
