package welsara;

import net.md_5.bungee.api.plugin.Plugin;

// Helpers for the BungeeCord platform (the proxy's counterpart of VaultServerBridge).
final class ProxyBridge {
    private ProxyBridge() {
    }

    static boolean isOnlineMode(PlatformPlugin plugin) {
        return ((Plugin) plugin).getProxy().getConfig().isOnlineMode();
    }
}
