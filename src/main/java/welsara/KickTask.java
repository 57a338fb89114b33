package welsara;

import java.util.UUID;

import org.bukkit.entity.Player;

// Kicks a player on the server's main thread.
final class KickTask implements Runnable {
    private final CorePlugin plugin;
    private final UUID uuid;
    private final Player player;
    private final String reason;

    KickTask(CorePlugin plugin, UUID uuid, String reason) {
        this.plugin = plugin;
        this.uuid = uuid;
        this.player = null;
        this.reason = reason;
    }

    KickTask(CommandSenderWrapper sender, Player player, String reason) {
        this.plugin = null;
        this.uuid = null;
        this.player = player;
        this.reason = reason;
    }

    @Override
    public final void run() {
        if (player != null) {
            player.kickPlayer(reason);
        } else {
            plugin.kickPlayer(uuid, reason);
        }
    }
}
