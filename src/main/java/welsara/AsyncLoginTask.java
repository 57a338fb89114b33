package welsara;

import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.plugin.Plugin;

// Runs the login check off the proxy's network thread, then lets the login go on.
final class AsyncLoginTask implements Runnable {
    private final LoginListener listener;
    private final LoginEvent event;

    AsyncLoginTask(LoginListener listener, LoginEvent event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final void run() {
        try {
            listener.checkLogin(event);
        } finally {
            event.completeIntent((Plugin) LoginListener.getPlugin(listener));
        }
    }
}
