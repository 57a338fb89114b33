package welsara;

import net.md_5.bungee.api.ChatColor;

// The colours and prefixes put before the plug-in's texts. Like the texts, they are hidden, so each reads "".
final class Constants {
    static final String PRIMARY = "";
    static final String SECONDARY = "";
    static final String WARNING = "";
    static final String HIGHLIGHT = "";
    static final String EMPHASIS = "";
    static final String messagePrefix = "";
    static final String linePrefix = "";

    private Constants() {
    }

    // Turns colour codes written with this character into the game's colour codes.
    static String translateColors(char code, String text) {
        return ChatColor.translateAlternateColorCodes(code, text);
    }

    // A table cell's text; null reads "null".
    static String format(String text) {
        return String.valueOf(text);
    }
}
