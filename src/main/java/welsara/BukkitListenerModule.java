package welsara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class BukkitListenerModule extends PluginModule
{
    static {
    }
    
    public BukkitListenerModule(final PlatformPlugin core) {
        super(core);
    }
    
    @Override
    public final void shutdown() {
        try {
            final PlatformPlugin target = this.plugin;
            final Object[] args = MethodTable.noArgs();
            final Method method = MethodTable.lookup(19033178542717176L);
            try {
                method.invoke(target, args);
            }
            catch (final InvocationTargetException e) {
                ErrorHandler.report();
                throw e.getTargetException();
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @Override
    public final boolean isEnabled() {
        final PluginModule[] plugin = VaultServerBridge.getSharedState();
        int flags;
        try {
            flags = this.plugin.getPlatform();
            if (plugin != null || plugin != null) {
                return (flags & 0x1) != 0x0;
            }
        }
        catch (final RuntimeException e) {
            ErrorHandler.report();
            ErrorHandler.report();
            throw e;
        }
        try {
            return flags == 0;
        }
        catch (final RuntimeException e) {
            ErrorHandler.report();
            throw e;
        }
    }
    
    @Override
    public final void enable() {
        try {
            final PluginModule[] plugin = VaultServerBridge.getSharedState();
            final PlatformPlugin target = this.plugin;
            final Object[] args = MethodTable.args(new PluginListener[]{new BukkitLoginListener(this.plugin), new JoinListener(this.plugin)});
            final Method method = MethodTable.lookup(13143576447158176L);
            try {
                method.invoke(target, args);
            }
            catch (final InvocationTargetException e) {
                ErrorHandler.report();
                throw e.getTargetException();
            }
            PluginRegistry.register(this.plugin);
            boolean toggled;
            try {
                if (plugin == null) {
                    return;
                }
                toggled = !PluginModule.isActive();
            }
            catch (final RuntimeException e) {
                ErrorHandler.report();
                ErrorHandler.report();
                throw e;
            }
            PluginModule.setActive(toggled);
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
