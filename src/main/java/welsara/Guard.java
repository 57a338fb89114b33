package welsara;

// Static state read as a guard by ClassFinder.
final class Guard {
    private static boolean valid = true;

    private Guard() {
    }

    static boolean isValid() {
        return valid;
    }
}
