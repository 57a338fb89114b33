package welsara;

// The class EntryResolver reads its check field from.
final class IntegrityMarker {
    private IntegrityMarker() {
    }
}
