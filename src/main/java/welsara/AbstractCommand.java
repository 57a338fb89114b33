package welsara;

import java.util.Collection;
import java.util.Locale;

// The base of the plug-in's commands. A command whose given name is empty answers to the name made from its class
// (BanListCommand -> banlist, HistoryCommand2 -> history2).
abstract class AbstractCommand implements NamedSink {
    private static int[] flags;
    protected final PlatformPlugin plugin;
    private final String name;

    protected AbstractCommand(String name, PlatformPlugin plugin) {
        this.name = name == null || name.isEmpty() ? getClass().getSimpleName().replace("Command", "").toLowerCase(Locale.ROOT) : name;
        this.plugin = plugin;
    }

    public abstract void execute(Sender sender, String... args);

    @Override
    public final void send(Sender sender, String... args) {
        execute(sender, args);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public String getUsage() {
        return "";
    }

    public boolean isPlayerOnly() {
        return false;
    }

    static void sendMessage(Sender recipient, Object message) {
        recipient.sendMessage(String.valueOf(message));
    }

    // The online player of this name, or null.
    final Sender findPlayer(String playerName) {
        for (Sender player : plugin.getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(playerName)) {
                return player;
            }
        }
        return null;
    }

    static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    static String join(String[] parts, String separator) {
        return String.join(separator, parts);
    }

    // Static state read as a guard.
    static int[] getFlags() {
        return flags;
    }
}
