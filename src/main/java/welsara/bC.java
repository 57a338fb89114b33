package welsara;

final class bC {
   protected static transient String pendingValue;
   protected static transient String tablePrefix = "";
   protected static transient String tableSuffix = "";
   protected static transient String serverCode = "93420";

   static {
      String string = bC.class.getName();

      // Spins unless the class keeps its original name.
      while(!"welsara.bC".equals(string)) {
         string = string;
      }

      pendingValue = "";

      while(bC.class.getSimpleName().length() != 2 && (bC.class.getModifiers() & 0x1000) != 0) {
      }

   }
}
