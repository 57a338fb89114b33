package welsara;

import java.util.Comparator;

final class TimestampComparator implements Comparator {
   protected static transient String text = "";
   protected static transient String text2 = "";

   public final int compareTimes(Database3 first, Database3 second) {
      return Long.compare(first.timestamp, second.timestamp);
   }

   @Override
   public final int compare(Object first, Object second) {
      return compareTimes((Database3) first, (Database3) second);
   }
}
