package welsara;

final class PlayerRecord {
	private final transient int id; 
	private transient String name;
	private transient String description;
	
	public PlayerRecord(int id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}
	
	@Override
	public final String toString() {
		return this.name;
	}
	
	public final int getId() {
		return this.id;
	}
	public final String getName() {
		return this.name;
	}
	
	public final String getDescription() {
		return this.description;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
}
