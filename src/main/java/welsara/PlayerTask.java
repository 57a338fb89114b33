package welsara;

import org.bukkit.entity.Player;

final class PlayerTask implements Runnable {
   protected final transient Player player;
   protected final transient PlayerTracker manager;
   protected static transient String text = "";

   PlayerTask(PlayerTracker manager, Player player) {
      this.manager = manager;
      this.player = player;
   }

   @Override
   public final void run() {
      PlayerTracker.getOwner(this.manager).handlePlayer(this.player);
   }
}
