package welsara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import net.md_5.bungee.api.plugin.Plugin;

@Platform(value = 1)
abstract class AbstractPluginHook extends BaseCommand
{
    static {
    }
    
    public AbstractPluginHook(final PlatformPlugin plugin) {
        super(plugin);
    }
    
    @Override
    public void enable() {
        try {
            final String[] names = WelsaRaPlugin.getTokens();
            final Plugin bungeePlugin = (Plugin)this.plugin;
            final Object[] sinksArgs = MethodTable.noArgs();
            final Method sinksMethod = MethodTable.lookup(16925031173463931L);
            Object sinks;
            try {
                sinks = sinksMethod.invoke(this, sinksArgs);
            }
            catch (final InvocationTargetException e) {
                ErrorHandler.report();
                throw e.getTargetException();
            }
            final Object[] iteratorArgs = MethodTable.noArgs();
            final Method iteratorMethod = MethodTable.lookup(16722229949104702L);
            Iterator iterator;
            try {
                iterator = (Iterator)iteratorMethod.invoke(sinks, iteratorArgs);
            }
            catch (final InvocationTargetException e) {
                ErrorHandler.report();
                throw e.getTargetException();
            }
            // Runs once when tokens are present, otherwise until the iterator is exhausted.
            do {
                final Object[] hasNextArgs = MethodTable.noArgs();
                final Method hasNextMethod = MethodTable.lookup(16665311708400017L);
                boolean hasNext;
                try {
                    hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
                }
                catch (final InvocationTargetException e) {
                    ErrorHandler.report();
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    return;
                }
                final Object[] nextArgs = MethodTable.noArgs();
                final Method nextMethod = MethodTable.lookup(16519105865886673L);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                }
                catch (final InvocationTargetException e) {
                    ErrorHandler.report();
                    throw e.getTargetException();
                }
                final NamedSink s = (NamedSink)next;
                final Object[] ownerArgs = MethodTable.noArgs();
                final Method ownerMethod = MethodTable.lookup(16784631348247685L);
                Object owner;
                try {
                    owner = ownerMethod.invoke(bungeePlugin, ownerArgs);
                }
                catch (final InvocationTargetException e) {
                    ErrorHandler.report();
                    throw e.getTargetException();
                }
                final Object[] registrarArgs = MethodTable.noArgs();
                final Method registrarMethod = MethodTable.lookup(16606997030262443L);
                Object registrar;
                try {
                    registrar = registrarMethod.invoke(owner, registrarArgs);
                }
                catch (final InvocationTargetException e) {
                    ErrorHandler.report();
                    throw e.getTargetException();
                }
                final Object[] registerArgs = MethodTable.args(bungeePlugin, new BungeeCommand(s, this.plugin));
                final Method registerMethod = MethodTable.lookup(16851496493117608L);
                try {
                    registerMethod.invoke(registrar, registerArgs);
                }
                catch (final InvocationTargetException e) {
                    ErrorHandler.report();
                    throw e.getTargetException();
                }
            } while (names == null);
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
