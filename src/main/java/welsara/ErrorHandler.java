package welsara;

// Catch hook: called where an exception is caught before it is rethrown or handled; it does nothing itself.
final class ErrorHandler {
    private ErrorHandler() {
    }

    static void report() {
    }

    static void handle() {
    }

    static void check() {
    }
}
