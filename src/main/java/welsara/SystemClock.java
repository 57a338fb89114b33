/*
 * Implements Clock in milliseconds. now and elapsedSince read System.currentTimeMillis, while
 * difference and sum only do arithmetic on the values passed in.
 */
package welsara;

final class SystemClock implements Clock
{
    protected static transient String clockKey = "4444444444444444444";
    
    static {
        Object o = null;
    }
    
    public SystemClock() {
    }
    
    @Override
    public final long now() {
        return System.currentTimeMillis();
    }
    
    @Override
    public final long elapsedSince(final long n) {
        return System.currentTimeMillis() - n;
    }
    
    @Override
    public final long difference(final long n, final long n2) {
        // Argument order matters: difference(1000, 1500) returns 500, the second value minus the
        // first.
        return n2 - n;
    }
    
    @Override
    public final long sum(final long n, final long n2) {
        return n + n2;
    }
}
