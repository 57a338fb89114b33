package welsara;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Our PlayerJoin Listener.
 */
public final class JoinListener implements EventHandlerContract {
	
	private final transient PlatformPlugin cache;
	private static transient String[] extras;
	
	protected static transient String prefix = "";
	protected static transient String suffix = "";
	
	private static final transient String label = "";

	public JoinListener(PlatformPlugin cache) {
		this.cache = cache;
	}

	@EventHandler public final void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		cache.runOnExecutor(new JoinCheckTask(this, player));
	}
	
	final void announceJoin(Player player, String uuid, String ip, Punishment punishment, MessageFormatter formatter, PluginCore plugin, Database database) {
		String[] params = getExtras();
		long now = database.currentTime();
		if (params != null && params != null) {
			formatter.broadcast(uuid, formatter.format(punishment, Messages.ALERT.replace(label, ip), now, database), true);
		} else {
			formatter.send(cache.getSender(player), formatter.formatBanMessage(punishment, now, database));
			
			// Also broadcast the notice when the state flag is set
			if (plugin.state.enabled) {
				formatter.broadcast(uuid, formatter.format(punishment, Messages.ALERT.replace(label, ip), now, database), true);
			}
		}
		if (PluginModule.isActive()) {
			setExtras(new String[3]);
		}
	}

	static final PlatformPlugin getCache(JoinListener listener) {
		return listener.cache;
	}

	public static final void setExtras(String... params) {
		extras = params;
	}

	public static final String[] getExtras() {
		return extras;
	}
	
}
