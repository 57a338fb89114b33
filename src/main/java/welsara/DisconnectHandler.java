/*
 * Ties this module to its plugin by reflectively invoking plugin methods, looked up by numeric key
 * in MethodTable, with itself as the argument during enable and shutdown. Enable also caches the
 * PluginCore module, which the disconnect handler uses to raise the recorded peak online player
 * count after removing the leaving player's sender. Throwables from these calls are rethrown
 * unchecked.
 */
package welsara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.event.EventHandler;

@Platform(1)
public final class DisconnectHandler extends PluginModule implements BungeeListener {
	/**
	 * Null until enable fetches it from the plugin; onPlayerDisconnect reads it.
	 */
	private transient PluginCore core;
	protected static transient String tokenA = "70234";
	protected static transient String tokenB = "151537";

	public DisconnectHandler(PlatformPlugin plugin) {
		super(plugin);
	}

	@Override
	public final void shutdown() {
		try {
			PlatformPlugin target = this.plugin;
			Object[] args = MethodTable.args(new BungeeListener[]{this});
			// plugin method resolved through the reflective method table
			Method method = MethodTable.lookup(16255577920318422L);
			try {
				method.invoke(target, args);
			} catch (InvocationTargetException e) {
				ErrorHandler.report();
				// Reports, then rethrows the invoked method's own exception instead of its
				// reflective wrapper.
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final void enable() {
		try {
			PluginModule[] flags = DatabaseModule.getStates();
			PlatformPlugin target;
			try {
				target = this.plugin;
				// The platform check runs only when getStates returns null; any platform other
				// than 1 then fails with AssertionError.
				if (flags == null && target.getPlatform() != 1) {
					throw new AssertionError();
				}
			} catch (RuntimeException e) {
				ErrorHandler.report();
				ErrorHandler.report();
				throw passThrough(e);
			}

			// Only the null-flags path makes this extra call, passing this module directly rather
			// than inside an array.
			if (flags == null) {
				Object[] args = MethodTable.args(this);
				Method method = MethodTable.lookup(13227467433918708L);
				try {
					method.invoke(this.plugin, args);
				} catch (InvocationTargetException e) {
					ErrorHandler.report();
					throw e.getTargetException();
				}
				target = this.plugin;
			}

			boolean active;
			try {
				Object[] args = MethodTable.args(new BungeeListener[]{this});
				Method method = MethodTable.lookup(13143576447158176L);
				try {
					method.invoke(target, args);
				} catch (InvocationTargetException e) {
					ErrorHandler.report();
					throw e.getTargetException();
				}
				core = this.plugin.getModule(PluginCore.class);
				// With flags null, enable returns here and never reaches PluginModule.setActive.
				if (flags == null) {
					return;
				}
				// With non-null flags, the negated current value is written back by setActive
				// below, so each such enable flips the shared static flag.
				active = !PluginModule.isActive();
			} catch (RuntimeException e) {
				ErrorHandler.report();
				ErrorHandler.report();
				throw passThrough(e);
			}
			PluginModule.setActive(active);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@EventHandler
	public final void onPlayerDisconnect(PlayerDisconnectEvent event) {
		PluginModule[] flags = DatabaseModule.getStates();
		this.plugin.removeSender(event.getPlayer());
		PluginCore session = this.core;
		if (flags == null && session == null) {
			return;
		}
		// Keeps the larger of the stored peak and the current count, so a peak of 12 with 9 online
		// stays 12.
		session.peakOnlinePlayers = Math.max(session.peakOnlinePlayers, RuntimeHelper.getOnlineCount(this.plugin));
	}

	/**
	 * Returns its argument unchanged, so callers rethrow the same exception after reporting.
	 */
	private static final RuntimeException passThrough(RuntimeException e) {
		return e;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
