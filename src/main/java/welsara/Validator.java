package welsara;

import java.util.regex.Pattern;

// Tells an address literal (IPv4 or IPv6) from a player's name.
final class Validator {
    private static final Pattern address = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}|[0-9a-fA-F:]*:[0-9a-fA-F:.]*");

    private Validator() {
    }

    static boolean isAddress(String text) {
        return address.matcher(text).matches();
    }
}
