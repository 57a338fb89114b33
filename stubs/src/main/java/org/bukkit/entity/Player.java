// Stands in for org.bukkit.entity.Player: a player connected to the server.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends OfflinePlayer, CommandSender {
    String getName();

    String getDisplayName();

    InetSocketAddress getAddress();

    boolean isOnline();

    void kickPlayer(String message);

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
