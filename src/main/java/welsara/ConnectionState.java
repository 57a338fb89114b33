package welsara;

final class ConnectionState extends ForwardingBase
{
    protected final transient long[] values;
    protected final transient long lastModified;
    protected final transient boolean[] flags;
    protected final transient PluginCore source;
    protected static transient String code = "12469";
    protected static transient String text = "";
    
    ConnectionState(final PluginCore source, final int info, final long[] array, final long lastModified, final boolean... array2) {
        super(info);
        this.source = source;
        this.values = array;
        this.lastModified = lastModified;
        this.flags = array2;
    }
    
    @Override
    public final Batch queryValues(final int info, final String s, final String s2, final String s3, final String... array) {
        final boolean math = PluginCore.isDebugEnabled();
        PluginCore source;
        boolean shouldLog;
        try {
            source = this.source;
            shouldLog = math || math;
        }
        catch (final RuntimeException e) {
            ErrorHandler.report();
            ErrorHandler.report();
            ErrorHandler.report();
            throw e;
        }
        if (!shouldLog) {
            try {
                shouldLog = source.isDebugEnabled();
            }
            catch (final RuntimeException e) {
                ErrorHandler.report();
                ErrorHandler.report();
                throw e;
            }
            source = this.source;
        }
        if (shouldLog) {
            source.log(s + s2);
        }
        return new ScaledTickTask(this, -1);
    }
}
