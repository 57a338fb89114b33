package welsara;

// The kind of a punishment.
enum PunishmentType {
    BAN, MUTE, KICK, WARNING;

    static PunishmentType of(ActionType type) {
        return valueOf(type.name());
    }
}
