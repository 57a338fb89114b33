package welsara;

import org.bukkit.plugin.java.JavaPlugin;

// The Bukkit players online now, as the plug-in's senders.
@Platform(0)
final class OnlinePlayerSource extends PluginModule implements PlayerSource {
    OnlinePlayerSource(PlatformPlugin plugin) {
        super(plugin);
    }

    @Override
    public final Sender[] getOnlinePlayers() {
        return ((JavaPlugin) plugin).getServer().getOnlinePlayers().stream().map(plugin::getSender).toArray(Sender[]::new);
    }
}
