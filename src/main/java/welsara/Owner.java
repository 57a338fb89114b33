package welsara;

// The owner QueryRunnable2 is made for.
final class Owner {
}
