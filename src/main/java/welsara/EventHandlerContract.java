package welsara;

import org.bukkit.event.Listener;

@Marker(
   value = 0
)
interface EventHandlerContract extends Bootstrap, Listener {
   boolean started = computeStarted();

   static boolean computeStarted() {


      return true;
   }
}
