package welsara;

// A pooled connection's entry; timestamp is when the connection was last handed back (TimestampComparator).
final class PoolEntry {
    protected long timestamp;
}
