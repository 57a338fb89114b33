package welsara;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal {
   protected final transient PluginCore factory;
   private static final transient String pattern;

   static {
      char[] chars = "".toCharArray();
      // XOR-decodes the embedded literal with a rotating seven-value key
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 38;
               break;
            case 1:
               mask = 203;
               break;
            case 2:
               mask = 18;
               break;
            case 3:
               mask = 180;
               break;
            case 4:
               mask = 189;
               break;
            case 5:
               mask = 198;
               break;
            default:
               mask = 251;
               break;
         }
         chars[i] = (char) (chars[i] ^ (195 ^ mask));
      }
      pattern = new String(chars).intern();
   }

   DateFormatHolder(PluginCore factory) {
      this.factory = factory;
   }

   @Override
   protected final SimpleDateFormat initialValue() {
      return this.factory.createDateFormat(Messages.DATE_FORMAT, pattern);
   }
}
