package welsara;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

import org.bukkit.scheduler.BukkitScheduler;

// The plug-in as its modules see it, on either platform (CorePlugin on Bukkit, WelsaRaPlugin on BungeeCord).
interface PlatformPlugin {
    PluginModule[] noModules = new PluginModule[0];

    void cancelAllTasks();

    Config getConfigManager();

    PluginModule[] loadModules();

    void disable();

    boolean registerModule(PluginModule module);

    <T extends PluginModule> T getModule(Class<T> moduleClass);

    Sender[] getOnlinePlayers();

    BukkitScheduler getTaskScheduler();

    String getFullVersion();

    String getStatus();

    long getUptime();

    ExecutorService getExecutor();

    // The platform: 0 = Bukkit, 1 = BungeeCord.
    int getPlatform();

    String getVersion();

    void enable();

    boolean kickPlayer(UUID uuid, String reason);

    Config loadConfigFile(File file);

    void sendConsoleMessage(String message);

    void registerListeners(PluginListener... listeners);

    void unregisterListeners(PluginListener... listeners);

    void unregisterAllListeners();

    void runSync(Runnable task);

    void runSyncDelayed(Runnable task, long delay);

    void runAsync(Runnable task);

    void runAsyncDelayed(Runnable task, long delay);

    void runOnExecutor(Runnable task);

    void runSyncRepeating(Runnable task, long delay, long period);

    void runAsyncRepeating(Runnable task, long delay, long period);

    void saveResource(String name);

    void setSenderSource(PlayerSource source);

    Sender removeSender(Object key);

    Sender getSender(Object key);

    PluginModule[] getModules();

    BaseCommand getCommandExecutor();

    void setCommandExecutor(BaseCommand executor);

    ClassFinder getClassFinder();

    Sender getConsoleSender();

    Map getSenderMap();

    File getDataFolder();

    Logger getLogger();
}
