package welsara;

// Static state read as a guard by LockingStatement.
final class Checks {
    private static String[] checks;

    private Checks() {
    }

    static String[] check() {
        return checks;
    }

    static void reset(String[] values) {
        checks = values;
    }
}
