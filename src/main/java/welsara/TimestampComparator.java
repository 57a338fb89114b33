package welsara;

import java.util.Comparator;

final class TimestampComparator implements Comparator {
   protected static transient String text = "";
   protected static transient String text2 = "";

   public final int compareTimes(PoolEntry first, PoolEntry second) {
      return Long.compare(first.timestamp, second.timestamp);
   }

   @Override
   public final int compare(Object first, Object second) {
      return compareTimes((PoolEntry) first, (PoolEntry) second);
   }
}
