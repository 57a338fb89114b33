/*
 * A shared-mode synchronizer that gates acquisition on the owner latch's counter, where each
 * release increments that counter.
 */
package welsara;

import java.util.concurrent.locks.AbstractQueuedLongSynchronizer;

final class CounterSync extends AbstractQueuedLongSynchronizer {

    private static final transient long serialVersionUID = 104753538004341218L;

    protected final transient SharedLatch owner;

    CounterSync(SharedLatch owner) {
        this.owner = owner;
    }

    @Override
    protected final long tryAcquireShared(long arg) {
        // A negative result fails the acquire; for example, counter 5 with arg 4 gives 0 and
        // succeeds, while counter 4 gives -1 and blocks.
        return SharedLatch.getCounter(owner).get() - (arg + 1);
    }

    @Override
    protected final boolean tryReleaseShared(long arg) {
        SharedLatch.getCounter(owner).increment();
        // Returning true lets waiting threads retry against the raised counter.
        return true;
    }

}
