package welsara;

@Exclude
interface NamedSink {
   void send(PlayerRecord2 recipient, String... lines);

   String getName();
}
