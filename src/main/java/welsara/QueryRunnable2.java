package welsara;

final class QueryRunnable2 implements Runnable {
   protected final transient Sender sender;
   protected final transient MessageFormatter channel;
   protected final transient String message;
   protected final transient Sender target;
   protected final transient CharSequence payload;
   protected final transient Owner owner;
   protected static transient String prefix = "100000000000000000";
   protected static transient String suffix = "100000";

   public final void run() {
      int[] flags = Command2.getFlags();
      Sender recipient = this.sender;
      // When flags is null, nothing is sent unless the sender is muted. In that case the sender
      // gets the message and the payload goes to target instead of sender.
      if (flags == null) {
         try {
            if (!recipient.isOnline()) {
               return;
            }

            this.channel.send(this.sender, this.message);
         } catch (RuntimeException e) {
            ErrorHandler.check();
            throw e;
         }

         recipient = this.target;
      }

      // With flags present, the payload goes straight to the sender.
      Command2.sendMessage(recipient, this.payload);
   }

   QueryRunnable2(Owner owner, Sender sender, MessageFormatter channel, String message, Sender target, CharSequence payload) {
      this.owner = owner;
      this.sender = sender;
      this.channel = channel;
      this.message = message;
      this.target = target;
      this.payload = payload;
   }
}
