package welsara;

import java.util.UUID;

final class PlayerIdentity {
	private final transient String name;
	private final transient UUID uuid;
	
	public PlayerIdentity(String name, UUID uuid) {
		this.name = name;
		this.uuid = uuid;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final UUID getUuid() {
		return this.uuid;
	}
}
