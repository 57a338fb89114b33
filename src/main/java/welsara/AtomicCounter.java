package welsara;

import java.util.concurrent.atomic.LongAdder;

// Counter on a LongAdder, for many threads counting at once (CounterFactory).
final class AtomicCounter implements Counter {
    private final LongAdder adder = new LongAdder();

    @Override
    public void increment() {
        adder.increment();
    }

    @Override
    public long get() {
        return adder.sum();
    }
}
