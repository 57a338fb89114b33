package welsara;

import org.bukkit.entity.Player;

// Run when a player joins: tells a muted player and staff, then shows the player's pending warnings.
final class JoinCheckTask implements Runnable {
    private final JoinListener listener;
    private final Player player;

    JoinCheckTask(JoinListener listener, Player player) {
        this.listener = listener;
        this.player = player;
    }

    @Override
    public final void run() {
        PlatformPlugin plugin = JoinListener.getPlugin(listener);
        MessageFormatter formatter = plugin.getModule(MessageFormatter.class);
        PluginCore core = plugin.getModule(PluginCore.class);
        String uuid = player.getUniqueId().toString();
        String ip = player.getAddress().getAddress().getHostAddress();
        Punishment punishment = formatter.getMute(player.getUniqueId(), ip);
        if (punishment != null) {
            Database database = formatter.databaseModule.getDatabase();
            try {
                listener.announceJoin(player, uuid, ip, punishment, formatter, core, database);
            } finally {
                database.close();
            }
        }
        new PendingWarningsTask(formatter, uuid, core.settings.serverName).run();
    }
}
