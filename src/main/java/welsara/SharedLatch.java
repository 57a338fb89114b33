/*
 * Latch built on a CounterSync. Releases, timed shared acquires and the waiter count go through
 * the sync, while getCount reads the counter from CounterFactory, which getCounter also exposes to
 * package classes.
 */
package welsara;

final class SharedLatch {
   private final transient Counter counter;
   private final transient CounterSync sync = new CounterSync(this);

   public SharedLatch() {
      this.counter = CounterFactory.createCounter();
   }

   public final void releaseShared() {
      // Each release passes exactly one permit.
      this.sync.releaseShared(1L);
   }

   public final long getCount() {
      return this.counter.get();
   }

   public final boolean tryAcquireFor(long permits, long timeoutNanos) throws InterruptedException {
      return this.sync.tryAcquireSharedNanos(permits, timeoutNanos);
   }

   public final int getWaitingCount() {
      return this.sync.getQueueLength();
   }

   static final Counter getCounter(SharedLatch latch) {
      return latch.counter;
   }
}
