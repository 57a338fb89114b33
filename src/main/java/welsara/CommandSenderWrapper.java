/*
 * Adapts a Bukkit CommandSender to the Sender interface. The constructor captures the player and
 * console status, UUID, host address and name once, while the sender itself is held only through a
 * WeakReference. Live operations fetch the sender again and, once it has been collected, do
 * nothing or return false or the cached name. Player-only actions (display name, online check,
 * kick, plugin messages) check the cached player flag before casting.
 */
package welsara;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

final class CommandSenderWrapper implements Sender {
    private final transient boolean player;
    private final transient CorePlugin plugin;
    private final transient String address;
    private final transient UUID uuid;
    private final transient boolean console;
    /**
     * Weak, so the wrapper never keeps a sender object alive; every live method must handle get()
     * returning null.
     */
    private final transient WeakReference senderRef;
    private final transient String senderName;
    protected static transient String placeholderD;
    protected static transient String placeholderE;
    public CommandSenderWrapper(CorePlugin plugin, CommandSender sender) {
        this.plugin = plugin;
        senderRef = new WeakReference(sender);
        try {
            this.player = sender instanceof Player;
            // true only for the console, never for a player
            console = !this.player && sender instanceof ConsoleCommandSender;
            // UUID and address stay null for non-players.
            uuid = this.player ? ((Player) sender).getUniqueId() : null;
            address = resolveHostAddress(sender);
            senderName = sender.getName();
            // Only when PluginModule.isInactive() is false is a fresh three-element array passed
            // to CorePlugin.setArgs.
            if (!PluginModule.isInactive())
                CorePlugin.setArgs(new String[3]);
        } catch (RuntimeException e) {
            ErrorHandler.handle();
            throw e;
        }
    }

    @Override
    public final void dispatchCommand(String name) {
        CommandSender cs = (CommandSender) senderRef.get();
        if (cs == null)
            return;
        plugin.getServer().dispatchCommand(cs, name);
    }

    @Override
    public final String getDisplayName() {
        // Falls back to the name cached at construction when the sender is gone; non-players also
        // get that cached name rather than a live lookup.
        CommandSender sender = (CommandSender) senderRef.get();
        if (sender == null)
            return senderName;
        try {
            if (player)
                return ((Player) sender).getDisplayName();
        } catch (RuntimeException e) {
            ErrorHandler.handle();
            throw e;
        }
        return getName();
    }

    @Override
    public final String getAddress() {
        return address;
    }

    @Override
    public final String getName() {
        return senderName;
    }

    @Override
    public final UUID getUuid() {
        return uuid;
    }

    @Override
    public final boolean hasPermission(String permission) {
        CommandSender sender = (CommandSender) senderRef.get();
        try {
            // A collected sender has no permissions.
            return sender != null && sender.hasPermission(permission);
        } catch (RuntimeException e) {
            ErrorHandler.handle();
            throw e;
        }
    }

    @Override
    public final boolean isConsole() {
        return console;
    }

    @Override
    public final boolean isOnline() {
        CommandSender sender = (CommandSender) senderRef.get();
        // Non-players, the console included, always report offline.
        if (!player || sender == null)
            return false;
        try {
            return ((Player) sender).isOnline();
        } catch (RuntimeException e) {
            ErrorHandler.handle();
            throw e;
        }
    }

    @Override
    public final boolean isPlayer() {
        return player;
    }

    @Override
    public final void kick(String reason) {
        CommandSender sender = (CommandSender) senderRef.get();
        if (sender == null)
            return;
        if (player) {
            Player p = (Player) sender;
            try {
                // On the server's primary thread the kick happens immediately; from any other
                // thread it is wrapped in a KickTask and handed to plugin.runSync. Non-players are
                // never kicked.
                if (plugin.getServer().isPrimaryThread()) {
                    p.kickPlayer(reason);
                    return;
                }
            } catch (RuntimeException e) {
                ErrorHandler.handle();
                throw e;
            }
            Runnable task = new KickTask(this, p, reason);
            plugin.runSync(task);
        }
    }

    @Override
    public final void sendMessage(String message) {
        CommandSender sender = (CommandSender) senderRef.get();
        if (sender == null)
            return;
        // Unlike the player-only methods, this sends text to any live sender, including the
        // console.
        sender.sendMessage(message);
    }

    @Override
    public final void sendBytes(String channel, byte... message) {
        CommandSender sender = (CommandSender) senderRef.get();
        if (sender == null)
            return;
        try {
            // Plugin messages go only to players, with the owning plugin as the source; for other
            // senders the call has no effect.
            if (player)
                ((Player) sender).sendPluginMessage(plugin, channel, message);
        } catch (RuntimeException e) {
            ErrorHandler.handle();
            throw e;
        }
    }

    /**
     * Returns the textual IP of a player's remote address. It returns null for non-players, when
     * the socket address is missing, or when that address has no InetAddress.
     */
    private final String resolveHostAddress(CommandSender sender) {
        if (sender instanceof Player) {
            InetSocketAddress socketAddress = ((Player) sender).getAddress();
            if (socketAddress != null) {
                InetAddress address = socketAddress.getAddress();
                try {
                    if (address != null)
                        return address.getHostAddress();
                } catch (RuntimeException e) {
                    ErrorHandler.handle();
                    throw e;
                }
            }
        }
        return null;
    }

    static {
        placeholderD = "";
        placeholderE = "41546";
    }
}
