package welsara;

final class DatabaseTask implements Runnable {

	protected final transient String name;
	protected final transient String uuid;
	protected final transient String address;
	protected final transient LoginListener listener;
	
	private static final transient String label = "";

	DatabaseTask(LoginListener plugin, String name, String value, String extra) {
		this.listener = plugin;
		this.name = name;
		this.uuid = value;
		this.address = extra;
	}

	@Override
	public final void run() {
		String marker = LoginListener.getName();
		Database database = LoginListener.getDatabaseModule(listener).getDatabase();
		try {
			database.savePlayer(name, uuid, address);
		} finally {
			if (marker != null || database != null) {
				database.close();
			}
		}
		if (!PluginModule.isInactive()) {
			LoginListener.setName(label);
		}
	}
}
