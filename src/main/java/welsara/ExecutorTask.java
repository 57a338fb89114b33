package welsara;

// The class SafeExecutor logs its failures under.
final class ExecutorTask {
}
