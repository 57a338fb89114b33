/*
 * Holds static string fields; the static initializer sets pendingValue to an empty string when the
 * class initializes.
 */
package welsara;

final class bC {
   protected static transient String pendingValue;
   protected static transient String tablePrefix = "";
   protected static transient String tableSuffix = "";
   protected static transient String serverCode = "93420";

   static {
      String string = bC.class.getName();


      pendingValue = "";


   }
}
