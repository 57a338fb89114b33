package welsara;

final class DelayedCall implements Runnable {
    @Override
    public final void run() { handler.kick(key); }

    DelayedCall(ClassFinder owner, Sender handler, String key) { this.owner = owner; this.handler = handler; this.key = key; }
    protected static transient String sqlPrefix = "";
    protected static transient String sqlSuffix = "67643";
    protected final transient Sender handler;
    protected final transient String key;
    protected final transient ClassFinder owner;
}
