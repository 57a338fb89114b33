package welsara;

final class OnlineNoticeTask implements Runnable {
   protected final transient Sender sender;
   protected final transient MessageFormatter formatter;
   protected final transient String message;
   protected final transient Sender target;
   protected final transient CharSequence payload;
   protected final transient Owner owner;
   protected static transient String prefix = "100000000000000000";
   protected static transient String suffix = "100000";

   public final void run() {
      int[] flags = AbstractCommand.getFlags();
      Sender recipient = this.sender;
      // When flags is null, nothing is sent unless the sender is online. In that case the sender
      // gets the message and the payload goes to target instead of sender.
      if (flags == null) {
         try {
            if (!recipient.isOnline()) {
               return;
            }

            this.formatter.send(this.sender, this.message);
         } catch (RuntimeException e) {
            ErrorHandler.check();
            throw e;
         }

         recipient = this.target;
      }

      // With flags present, the payload goes straight to the sender.
      AbstractCommand.sendMessage(recipient, this.payload);
   }

   OnlineNoticeTask(Owner owner, Sender sender, MessageFormatter channel, String message, Sender target, CharSequence payload) {
      this.owner = owner;
      this.sender = sender;
      this.formatter = channel;
      this.message = message;
      this.target = target;
      this.payload = payload;
   }
}
