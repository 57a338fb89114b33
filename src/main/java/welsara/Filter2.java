package welsara;

// A listener of ReportTask's event poll.
interface Filter2 {
    boolean accept(PlayerRecord record, EventType type, String value);
}
