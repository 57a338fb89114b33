package welsara;

final class PermissionCheck implements EventFilter {
   protected final transient String expected;
   protected final transient ReportTask reportTask;
   protected final transient Sender target;
   protected final transient OwnerContext owner;
   private static final transient String key;

   static {
      char[] chars = "".toCharArray();
      // XOR-decodes the embedded literal with a rotating seven-value key
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 150;
               break;
            case 1:
               mask = 69;
               break;
            case 2:
               mask = 242;
               break;
            case 3:
               mask = 225;
               break;
            case 4:
               mask = 126;
               break;
            case 5:
               mask = 17;
               break;
            default:
               mask = 221;
               break;
         }
         chars[i] = (char) (chars[i] ^ (228 ^ mask));
      }
      key = new String(chars).intern();
   }

   PermissionCheck(OwnerContext owner, String expected, ReportTask reportTask, Sender target) {
      this.owner = owner;
      this.expected = expected;
      this.reportTask = reportTask;
      this.target = target;
   }

   @Override
   public final boolean accept(PlayerRecord record, EventType type, String input) {
      int[] flags = AbstractCommand.getFlags();
      if (type != EventType.CHAT) {
         return true;
      }

      boolean matched;
      try {
         matched = input.equals(this.expected);
      } catch (RuntimeException e) {
         ErrorHandler.report();
         throw e;
      }

      // with flags present only the match result is reported
      if (flags != null) {
         return matched;
      }

      if (matched) {
         try {
            matched = this.reportTask.removeListener(this);
         } catch (RuntimeException e) {
            ErrorHandler.report();
            throw e;
         }

         if (matched) {
            Messages message = Messages.LISTENER_REMOVED.replace(key, this.expected);
            AbstractCommand.sendMessage(this.target, message);
         }
      }

      return true;
   }
}
