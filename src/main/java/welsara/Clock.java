package welsara;

// Time source in milliseconds (SystemClock).
interface Clock {
    long now();

    long elapsedSince(long start);

    long difference(long start, long end);

    long sum(long time, long delta);
}
