package welsara;

final class DatabaseTask implements Runnable {

	protected final transient String name;
	protected final transient String value;
	protected final transient String extra;
	protected final transient LoginListener plugin;
	
	private static final transient String label = "";

	DatabaseTask(LoginListener plugin, String name, String value, String extra) {
		this.plugin = plugin;
		this.name = name;
		this.value = value;
		this.extra = extra;
	}

	@Override
	public final void run() {
		String marker = LoginListener.getName();
		Database database = LoginListener.getSessions(plugin).getDatabase();
		try {
			database.update(name, value, extra);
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
