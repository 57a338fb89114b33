package welsara;

// One punishment row; ordered newest first.
final class Punishment implements Comparable<Punishment> {
    private final PunishmentType type;
    private final String uuid;
    private final String reason;
    private final String operator;
    private final long date;
    private final long end;
    private final boolean active;
    private final String removedBy;

    Punishment(PunishmentType type, String uuid, String reason, String operator, long date, long end, boolean active, String removedBy) {
        this.type = type;
        this.uuid = uuid;
        this.reason = reason;
        this.operator = operator;
        this.date = date;
        this.end = end;
        this.active = active;
        this.removedBy = removedBy;
    }

    PunishmentType getType() {
        return this.type;
    }

    String getUuid() {
        return this.uuid;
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

    @Override
    public int compareTo(Punishment other) {
        return Long.compare(other.date, this.date);
    }
}
