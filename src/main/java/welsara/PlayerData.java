package welsara;

// One stored player record: a name, uuid and address seen together, when and where.
final class PlayerData {
    private final int id;
    private final String name;
    private final String uuid;
    private final String address;
    private final long date;
    private final String server;
    private final String reason;

    PlayerData(int id, String name, String uuid, String address, long date, String server, String reason) {
        this.id = id;
        this.name = name;
        this.uuid = uuid;
        this.address = address;
        this.date = date;
        this.server = server;
        this.reason = reason;
    }

    int getId() {
        return this.id;
    }

    String getName() {
        return this.name;
    }

    String getUuid() {
        return this.uuid;
    }

    String getAddress() {
        return this.address;
    }

    long getDate() {
        return this.date;
    }

    String getServer() {
        return this.server;
    }

    String getReason() {
        return this.reason;
    }
}
