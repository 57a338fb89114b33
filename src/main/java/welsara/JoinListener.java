package welsara;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Our PlayerJoin Listener.
 */
public final class JoinListener implements BukkitListener {
	
	private final transient PlatformPlugin plugin;
	private static transient String[] extras;
	
	protected static transient String prefix = "";
	protected static transient String suffix = "";
	
	private static final transient String label = "";

	public JoinListener(PlatformPlugin cache) {
		this.plugin = cache;
	}

	@EventHandler public final void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		plugin.runOnExecutor(new JoinCheckTask(this, player));
	}
	
	final void announceJoin(Player player, String uuid, String ip, Punishment punishment, MessageFormatter formatter, PluginCore core, Database database) {
		String[] params = getExtras();
		long now = database.currentTime();
		if (params != null && params != null) {
			formatter.broadcast(uuid, formatter.format(punishment, Messages.ALERT.replace(label, ip), now, database), true);
		} else {
			formatter.send(plugin.getSender(player), formatter.formatBanMessage(punishment, now, database));
			
			// Also broadcast the notice when the state flag is set
			if (core.settings.enabled) {
				formatter.broadcast(uuid, formatter.format(punishment, Messages.ALERT.replace(label, ip), now, database), true);
			}
		}
		if (PluginModule.isActive()) {
			setExtras(new String[3]);
		}
	}

	static final PlatformPlugin getPlugin(JoinListener listener) {
		return listener.plugin;
	}

	public static final void setExtras(String... params) {
		extras = params;
	}

	public static final String[] getExtras() {
		return extras;
	}
	
}
