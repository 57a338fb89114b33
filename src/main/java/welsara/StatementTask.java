package welsara;

final class StatementTask implements Runnable {
  protected static transient String emptyText = "";

protected static transient String emptyTextAlt = "";

  protected final transient DatabaseModule database;

  protected final transient String[] arguments;

  protected final transient Sender callback;

  protected final transient LookupCommand source;

  StatementTask(LookupCommand source, DatabaseModule database, String[] arguments, Sender callback) {
    this.source = source;
    this.database = database;
    this.arguments = arguments;
    this.callback = callback;
  }

  @Override
  public final void run() {
    int[] flags;
    flags = Command2.getFlags();
    Database s = this.database.getDatabase();

    try {
      s.update(this.arguments[1], this.arguments[2], this.arguments[3]);
      Command2.sendMessage(this.callback, Messages.COMMAND_SUCCESS);
    } finally {
      if (flags != null || s != null) {
        s.close();
      }
    }
  }
}
