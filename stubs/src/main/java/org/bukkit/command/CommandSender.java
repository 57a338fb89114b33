// Stands in for org.bukkit.command.CommandSender: whoever types a command (the console or a player).
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean hasPermission(String name);

    void sendMessage(String message);
}
