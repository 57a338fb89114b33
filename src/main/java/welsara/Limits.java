package welsara;

// Size limits read from the configuration.
final class Limits {
    // The most entries a list or cache keeps.
    static int maxEntries;

    private Limits() {
    }
}
