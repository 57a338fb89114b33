package welsara;

// The owner a PermissionCheck is made for.
final class OwnerContext {
}
