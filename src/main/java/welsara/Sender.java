package welsara;

import java.util.UUID;

// A command sender or player of either platform, as the plug-in sees it (CommandSenderWrapper, BungeeSender).
interface Sender {
    Sender[] none = new Sender[0];

    // Runs a command as this sender.
    void dispatchCommand(String command);

    String getDisplayName();

    // The player's address, or null.
    String getAddress();

    String getName();

    UUID getUuid();

    boolean hasPermission(String permission);

    // True for the console.
    boolean isConsole();

    // True while the player is still online.
    boolean isOnline();

    // True for a player.
    boolean isPlayer();

    // Kicks the player with this reason.
    void kick(String reason);

    // Sends this message.
    void sendMessage(String message);

    void sendBytes(String channel, byte... message);
}
