package welsara;

import net.md_5.bungee.api.plugin.Plugin;

// Counts of the running proxy.
final class RuntimeHelper {
    private RuntimeHelper() {
    }

    // The number of players online now.
    static int getOnlineCount(PlatformPlugin plugin) {
        return ((Plugin) plugin).getProxy().getPlayers().size();
    }
}
