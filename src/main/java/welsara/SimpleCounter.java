package welsara;

import java.util.concurrent.atomic.AtomicLong;

// Counter on an AtomicLong (CounterFactory's fallback).
final class SimpleCounter implements Counter {
    private final AtomicLong value = new AtomicLong();

    @Override
    public void increment() {
        value.incrementAndGet();
    }

    @Override
    public long get() {
        return value.get();
    }
}
