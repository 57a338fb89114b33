package welsara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class MethodInvokerTask extends ServerState
{
    static {
        while (MethodInvokerTask.class.getName().charAt(7) != 's') {}
        while (MethodInvokerTask.class.getName().charAt(6) != 'n' && (MethodInvokerTask.class.getModifiers() & 8) != 0) {}
    }
    
    public MethodInvokerTask(final Plugin2 core) {
        super(core);
    }
    
    @Override
    public final void execute() {
        try {
            final Plugin2 target = this.plugin;
            final Object[] args = MethodTable.noArgs();
            final Method method = MethodTable.lookup(19033178542717176L);
            try {
                method.invoke(target, args);
            }
            catch (final InvocationTargetException e) {
                Diagnostics.report();
                throw e.getTargetException();
            }
        }
        catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @Override
    public final boolean checkFlag() {
        final ServerState[] plugin = VaultServerBridge.getSharedState();
        int flags;
        try {
            flags = this.plugin.getFlags();
            if (plugin != null || plugin != null) {
                return (flags & 0x1) != 0x0;
            }
        }
        catch (final RuntimeException e) {
            Diagnostics.report();
            Diagnostics.report();
            throw e;
        }
        try {
            return flags == 0;
        }
        catch (final RuntimeException e) {
            Diagnostics.report();
            throw e;
        }
    }
    
    @Override
    public final void start() {
        try {
            final ServerState[] plugin = VaultServerBridge.getSharedState();
            final Plugin2 target = this.plugin;
            final Object[] args = MethodTable.args(new Bootstrap[]{new LoginListener2(this.plugin)});
            final Method method = MethodTable.lookup(13143576447158176L);
            try {
                method.invoke(target, args);
            }
            catch (final InvocationTargetException e) {
                Diagnostics.report();
                throw e.getTargetException();
            }
            PluginRegistry.register(this.plugin);
            boolean toggled;
            try {
                if (plugin == null) {
                    return;
                }
                toggled = !ServerState.isToggled();
            }
            catch (final RuntimeException e) {
                Diagnostics.report();
                Diagnostics.report();
                throw e;
            }
            ServerState.setToggled(toggled);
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
