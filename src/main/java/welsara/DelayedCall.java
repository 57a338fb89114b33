package welsara;

final class DelayedCall implements Runnable {
    @Override
    public final void run() { sender.kick(reason); }

    DelayedCall(ClassFinder owner, Sender handler, String key) { this.owner = owner; this.sender = handler; this.reason = key; }
    protected static transient String sqlPrefix = "";
    protected static transient String sqlSuffix = "67643";
    protected final transient Sender sender;
    protected final transient String reason;
    protected final transient ClassFinder owner;
}
