package welsara;

// Static state read as a guard by RecordHistoryCommand.
final class ControlFlow {
    private static String token;

    private ControlFlow() {
    }

    static String getToken() {
        return token;
    }
}
