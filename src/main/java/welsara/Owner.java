package welsara;

// The owner OnlineNoticeTask is made for.
final class Owner {
}
