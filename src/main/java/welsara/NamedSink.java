package welsara;

@Exclude
interface NamedSink {
   void send(Sender recipient, String... lines);

   String getName();
}
