package welsara;

import fr.xephi.authme.events.LoginEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public final class AuthMeLoginListener implements BukkitListener {
    @EventHandler(priority=EventPriority.LOW, ignoreCancelled=true)
    public final void onLogin(LoginEvent ae) { String[] buffer = JoinListener.getExtras(); try { Player player = ae.getPlayer(); if (buffer == null && player == null) { return; } String username = player.getName(); String uuid = player.getUniqueId().toString(); String IP = player.getAddress().getAddress().getHostAddress(); plugin.runOnExecutor(new StatementExecutor(AuthMeLoginListener.this, username, uuid, IP)); } catch (Throwable t) { ErrorHandler.report(); plugin.getLogger().severe(errorMessage); t.printStackTrace(); plugin.unregisterListeners(new PluginListener[]{ AuthMeLoginListener.this }); plugin.getModule(PluginCore.class).settings.enabled = false; }}

	static {
        // the stored message is XOR-masked per character
        char[] chars = "".toCharArray();
        int[] keys = {13, 71, 161, 33, 150, 194, 230};
        for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) (chars[index] ^ (105 ^ keys[index % 7]));
        }
        errorMessage = new String(chars).intern();
    }
    public AuthMeLoginListener(PlatformPlugin plugin) { this.plugin = plugin; }

    final static PlatformPlugin getPlugin(AuthMeLoginListener plugin) { return plugin.plugin; }

    protected static transient String sqlPrefix = "";
    protected static transient String sqlSuffix = "";
    private final transient PlatformPlugin plugin;
    private static final transient String errorMessage;
}
