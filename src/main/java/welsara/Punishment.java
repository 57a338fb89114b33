package welsara;

// One punishment row; ordered newest first.
final class Punishment implements Comparable<Punishment> {
    private final int id;
    private final PunishmentType type;
    private final String uuid;
    private final String address;
    private final String reason;
    private final String operator;
    private final long date;
    private final long end;
    private final boolean active;
    private final String removedBy;
    private final String server;
    private final boolean notified;

    Punishment(int id, PunishmentType type, String uuid, String address, String reason, String operator, long date, long end,
            boolean active, String removedBy, String server, boolean notified) {
        this.id = id;
        this.type = type;
        this.uuid = uuid;
        this.address = address;
        this.reason = reason;
        this.operator = operator;
        this.date = date;
        this.end = end;
        this.active = active;
        this.removedBy = removedBy;
        this.server = server;
        this.notified = notified;
    }

    int getId() {
        return this.id;
    }

    PunishmentType getType() {
        return this.type;
    }

    String getUuid() {
        return this.uuid;
    }

    String getAddress() {
        return this.address;
    }

    String getReason() {
        return this.reason;
    }

    String getOperator() {
        return this.operator;
    }

    long getDate() {
        return this.date;
    }

    // The end of the punishment; 0 or less when it is permanent.
    long getEnd() {
        return this.end;
    }

    // Not removed.
    boolean isActive() {
        return this.active;
    }

    boolean isPermanent() {
        return this.end <= 0;
    }

    boolean isExpired() {
        return !isPermanent() && this.end <= System.currentTimeMillis();
    }

    String getRemovedBy() {
        return this.removedBy;
    }

    String getServer() {
        return this.server;
    }

    boolean isNotified() {
        return this.notified;
    }

    @Override
    public int compareTo(Punishment other) {
        return Long.compare(other.date, this.date);
    }

    @Override
    public String toString() {
        return this.type + "#" + this.id;
    }
}
