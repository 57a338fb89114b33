package welsara;

// The kind of an event row that ReportTask's poll hands to its listeners.
enum EventType {
    ENTRY, CHAT, TASK
}
