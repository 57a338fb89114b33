package welsara;

import org.bukkit.entity.Player;

final class PlayerTask implements Runnable {
   protected final transient Player player;
   protected final transient JoinListener listener;
   protected static transient String text = "";

   PlayerTask(JoinListener manager, Player player) {
      this.listener = manager;
      this.player = player;
   }

   @Override
   public final void run() {
      JoinListener.getPlugin(this.listener).getSender(this.player);
   }
}
