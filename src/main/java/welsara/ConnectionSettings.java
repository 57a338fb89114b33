package welsara;

// The per-lease helper a pooled connection is handed with (BaseConnection keeps it; nothing is called on it).
final class ConnectionSettings {
}
