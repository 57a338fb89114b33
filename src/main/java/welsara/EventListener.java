package welsara;

// The owner SuffixFileFilter is made for.
final class EventListener {
}
