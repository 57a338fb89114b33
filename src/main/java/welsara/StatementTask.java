package welsara;

final class StatementTask implements Runnable {
  protected static transient String emptyText = "";

protected static transient String emptyTextAlt = "";

  protected final transient DatabaseModule database;

  protected final transient String[] arguments;

  protected final transient Sender sender;

  protected final transient LookupCommand command;

  StatementTask(LookupCommand source, DatabaseModule database, String[] arguments, Sender callback) {
    this.command = source;
    this.database = database;
    this.arguments = arguments;
    this.sender = callback;
  }

  @Override
  public final void run() {
    int[] flags;
    flags = AbstractCommand.getFlags();
    Database s = this.database.getDatabase();

    try {
      s.savePlayer(this.arguments[1], this.arguments[2], this.arguments[3]);
      AbstractCommand.sendMessage(this.sender, Messages.COMMAND_SUCCESS);
    } finally {
      if (flags != null || s != null) {
        s.close();
      }
    }
  }
}
