package welsara;

import org.bukkit.event.Listener;

@Platform(
   value = 0
)
interface BukkitListener extends PluginListener, Listener {
   boolean started = computeStarted();

   static boolean computeStarted() {


      return true;
   }
}
