package welsara;

// A listener of ReportTask's event poll.
interface EventFilter {
    boolean accept(PlayerRecord record, EventType type, String value);
}
