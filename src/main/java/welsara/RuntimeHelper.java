package welsara;

// Counts of the running plug-in.
final class RuntimeHelper {
    private RuntimeHelper() {
    }

    // The number of players online now.
    static int countOf(Plugin2 plugin) {
        return plugin.getSenderArray().length;
    }
}
