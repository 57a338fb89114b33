package welsara;

import org.bukkit.event.Listener;

@Priority(
   value = 0
)
interface bB extends Bootstrap, Listener {
   boolean started = computeStarted();

   static boolean computeStarted() {
      // Spins unless the interface keeps its original name.
      while(!bB.class.getName().equals("welsara.bB") && (bB.class.getModifiers() & 8) != 0 && (bB.class.getModifiers() & 1) == 0) {
      }

      while(bB.class.getName().length() << 4 != 176) {
      }

      return true;
   }
}
