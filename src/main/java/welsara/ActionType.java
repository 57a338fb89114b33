package welsara;

// One punishment table per type; toString() is the table's name.
enum ActionType {
    BAN("bans"), MUTE("mutes"), KICK("kicks"), WARNING("warnings");

    private final String table;

    ActionType(String table) {
        this.table = table;
    }

    static ActionType[] all() {
        return values();
    }

    boolean isEnabled() {
        return true;
    }

    @Override
    public String toString() {
        return this.table;
    }
}
