package welsara;

final class Constants2 {
	static { cachedValue = ""; }

    public Constants2() {}

    protected static transient String cachedValue;
    protected static transient String sqlPrefix = "";
    protected static transient String sqlSuffix = "";
}
