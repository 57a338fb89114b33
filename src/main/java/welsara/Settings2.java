package welsara;

final class Settings2 {
	static { cachedValue = "98886"; }

    protected static transient String cachedValue;
    protected static transient String sqlPrefix = "34220";
}
