package welsara;

import java.util.EnumMap;
import java.util.Map;

// A message template. The texts come from the plug-in's message file, which is missing, so every template reads "".
final class Messages {
    static final Messages ALERT = new Messages("");
    static final Messages BAN = new Messages("");
    static final Messages BANLIST_BAN_TARGET = new Messages("");
    static final Messages BANLIST_EXPIRED = new Messages("");
    static final Messages BANLIST_HEADER = new Messages("");
    static final Messages BANLIST_MUTE_TARGET = new Messages("");
    static final Messages BANLIST_REASON_NOTE = new Messages("");
    static final Messages BANLIST_REMOVED = new Messages("");
    static final Messages BANNED = new Messages("");
    static final Messages BANNED_NOTICE = new Messages("");
    static final Messages BLOCKED_KICK = new Messages("");
    static final Messages BLOCKED_NOTICE = new Messages("");
    static final Messages CHAT_LOCKED = new Messages("");
    static final Messages COMMAND_SUCCESS = new Messages("");
    static final Messages DATE_FORMAT = new Messages("");
    static final Messages DENY = new Messages("");
    static final Messages HISTORY_ACTIVE_PERMANENT = new Messages("");
    static final Messages HISTORY_ACTIVE_TEMPORARY = new Messages("");
    static final Messages HISTORY_BAN_OPERATOR = new Messages("");
    static final Messages HISTORY_BAN_REMOVED = new Messages("");
    static final Messages HISTORY_HEADER = new Messages("");
    static final Messages HISTORY_LINE = new Messages("");
    static final Messages HISTORY_MUTE_OPERATOR = new Messages("");
    static final Messages HISTORY_MUTE_REMOVED = new Messages("");
    static final Messages HISTORY_OPERATOR_MATCH = new Messages("");
    static final Messages HISTORY_REMOVAL_NOTE = new Messages("");
    static final Messages HISTORY_STATUS_SET = new Messages("");
    static final Messages HISTORY_STATUS_UNSET = new Messages("");
    static final Messages HISTORY_USAGE = new Messages("");
    static final Messages KICK = new Messages("");
    static final Messages LISTENER_REMOVED = new Messages("");
    static final Messages NOT_FOUND = new Messages("");
    static final Messages OFFLINE = new Messages("");
    static final Messages ONLINE = new Messages("");
    static final Messages PENDING_ENTRY = new Messages("");
    static final Messages PENDING_HEADER = new Messages("");
    static final Messages PLAYER_NOT_FOUND = new Messages("");
    static final Messages SEPARATOR = new Messages("");
    static final Messages TOGGLED_OFF = new Messages("");
    static final Messages TOGGLED_ON = new Messages("");
    static final Messages USAGE = new Messages("");
    static final Messages commandError = new Messages("");
    static final Messages databaseConnected = new Messages("");
    static final Messages databaseNotConnected = new Messages("");
    static final Messages disabled = new Messages("");
    static final Messages invalidTime = new Messages("");
    static final Messages missingArguments = new Messages("");
    static final Messages namesUpdated = new Messages("");
    static final Messages noIp = new Messages("");
    static final Messages noPermission = new Messages("");
    static final Messages notEnoughArguments = new Messages("");
    static final Messages playerLabel = new Messages("");
    static final Messages playerLine = new Messages("");
    static final Messages playerNotFound = new Messages("");
    static final Messages queryComplete = new Messages("");
    static final Messages queryFailed = new Messages("");
    static final Messages subcommandUsage = new Messages("");
    static final Messages unavailable = new Messages("");
    static final Messages unknownPlayer = new Messages("");
    static final Messages updated = new Messages("");
    static final Messages updatingNames = new Messages("");
    static final Messages usage = new Messages("");

    // The line template of each punishment type.
    private static final Map<PunishmentType, Messages> types = new EnumMap<PunishmentType, Messages>(PunishmentType.class);

    static {
        for (PunishmentType type : PunishmentType.values()) {
            types.put(type, new Messages(""));
        }
    }

    private final String text;

    private Messages(String text) {
        this.text = text;
    }

    static Messages forType(PunishmentType type) {
        return types.get(type);
    }

    // This template with the placeholder bound: every occurrence of the key in the text replaced by the value.
    Messages replace(String key, String value) {
        return new Messages(this.text.replace(key, value));
    }

    @Override
    public String toString() {
        return this.text;
    }
}
