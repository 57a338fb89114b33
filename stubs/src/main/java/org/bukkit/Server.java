// Stands in for org.bukkit.Server: the members the plug-in calls (StandInServer implements them).
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    BukkitScheduler getScheduler();

    boolean isPrimaryThread();

    Player getPlayer(UUID id);

    Collection<? extends Player> getOnlinePlayers();

    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    boolean dispatchCommand(CommandSender sender, String commandLine);

    boolean getOnlineMode();

    OfflinePlayer getOfflinePlayer(String name);

    OfflinePlayer getOfflinePlayer(UUID id);

    int getPort();

    Messenger getMessenger();

    List<World> getWorlds();

    ServicesManager getServicesManager();

    Logger getLogger();
}
