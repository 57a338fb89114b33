package welsara;

final class TypeSwitchMap {
   protected static transient String text = "85614";
   protected static transient String text2 = "";
}
