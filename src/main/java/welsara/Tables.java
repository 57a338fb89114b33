package welsara;

// Static state read as a guard by TypedArrayList.
final class Tables {
    private static int[] tables;

    private Tables() {
    }

    static int[] track() {
        return tables;
    }

    static void store(int[] values) {
        tables = values;
    }
}
