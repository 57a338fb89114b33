package welsara;

final class StringHolder {
   protected static transient String text = "";
}
