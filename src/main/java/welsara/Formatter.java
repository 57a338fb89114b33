package welsara;

// Binds one placeholder of a text (a String or a Messages template).
final class Formatter {
    private Formatter() {
    }

    static String format(Object text, String key, String value) {
        return String.valueOf(text).replace(key, value);
    }
}
