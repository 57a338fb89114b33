/*
 * Adapts a BungeeCord CommandSender to the plugin's Sender interface. The sender is held only
 * through a weak reference, so once it is collected, dispatchCommand, sendMessage, kick and
 * sendBytes do nothing, hasPermission returns false and isOnline reports false. The name, player
 * flag, UUID and address are captured once in the constructor, so they can still be read after the
 * sender is gone. Actions that only make sense for players (kick, sendBytes, live display name)
 * check the flag captured at construction and skip any other sender.
 */
package welsara;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

final class BungeeSender implements Sender {
   protected static transient String emptyA;
   protected static transient String emptyC;
   protected static transient String emptyB;
   private final transient WelsaRaPlugin plugin;
   private final transient String address;
   private final transient boolean isPlayer;
   /**
    * Weak so this wrapper never keeps the sender alive; each method reads it once into a local and
    * null-checks that local.
    */
   private final transient WeakReference senderRef;
   private final transient String name;
   private final transient UUID uniqueId;
   private static final transient String npeMessage;

   static {
      emptyA = "".intern();
      emptyB = "";
      emptyC = "";
      npeMessage = "".intern();
   }

   public BungeeSender(WelsaRaPlugin plugin, CommandSender sender) {
      this.plugin = plugin;
      this.senderRef = new WeakReference<>(sender);
      this.isPlayer = sender instanceof ProxiedPlayer;
      // Only players have a UUID; console and other senders leave getUuid returning null.
      this.uniqueId = this.isPlayer ? ((ProxiedPlayer) sender).getUniqueId() : null;
      // Resolved once here; stays null for non-players or when the socket address or its
      // InetAddress is missing.
      this.address = this.resolveHostAddress(sender);
      // Cached so getName and the display-name fallback keep working after the sender is
      // collected.
      this.name = sender.getName();
      if (PluginModule.isActive()) {
         WelsaRaPlugin.setTokens(new String[4]);
      }
   }

   @Override
   public final void dispatchCommand(String command) {
      CommandSender sender = (CommandSender) this.senderRef.get();
      if (sender == null) {
         return;
      }

      this.plugin.getProxy().getPluginManager().dispatchCommand(sender, command);
   }

   @Override
   public final String getDisplayName() {
      CommandSender sender = (CommandSender) this.senderRef.get();
      if (sender == null) {
         // Sender collected: fall back to the cached name, since the live display name is no
         // longer reachable.
         return this.name;
      }

      if (this.isPlayer()) {
         return ((ProxiedPlayer) sender).getDisplayName();
      }

      // Non-player senders have no separate display name, so their plain name is used.
      return this.getName();
   }

   @Override
   public final String getAddress() {
      return this.address;
   }

   @Override
   public final boolean hasPermission(String permission) {
      CommandSender sender = (CommandSender) this.senderRef.get();
      // A collected sender is treated as having no permissions at all.
      return sender != null && sender.hasPermission(permission);
   }

   @Override
   public final void kick(String reason) {
      // The null check comes before the liveness check, so a null reason throws even when the
      // sender is already gone.
      if (reason == null) {
         throw new NullPointerException(npeMessage);
      }

      CommandSender sender = (CommandSender) this.senderRef.get();
      if (sender == null) {
         return;
      }

      // Non-player senders cannot be disconnected, so kick silently does nothing for them.
      if (this.isPlayer()) {
         ((ProxiedPlayer) sender).disconnect(new TextComponent(reason));
      }
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final boolean isConsole() {
      // Any sender that was not a ProxiedPlayer at construction counts as console, not just the
      // proxy console itself.
      return !this.isPlayer;
   }

   @Override
   public final boolean isOnline() {
      // Reflects only whether the weak reference still holds the sender, not the player's actual
      // connection state.
      return this.senderRef.get() != null;
   }

   @Override
   public final void sendMessage(String message) {
      CommandSender sender = (CommandSender) this.senderRef.get();
      if (sender == null) {
         return;
      }

      // Legacy colour and format codes in the message are turned into chat components before
      // sending.
      sender.sendMessage(TextComponent.fromLegacyText(message));
   }

   @Override
   public final UUID getUuid() {
      return this.uniqueId;
   }

   @Override
   public final boolean isPlayer() {
      return this.isPlayer;
   }

   @Override
   public final void sendBytes(String channel, byte... data) {
      CommandSender sender = (CommandSender) this.senderRef.get();
      if (sender == null) {
         return;
      }

      // Plugin-channel data can only reach players; for any other sender it is dropped.
      if (this.isPlayer()) {
         ((ProxiedPlayer) sender).sendData(channel, data);
      }
   }

   // Host address of a connected player, or null for other senders or unknown addresses
   private String resolveHostAddress(CommandSender sender) {
      if (sender instanceof ProxiedPlayer) {
         InetSocketAddress socketAddress = ((ProxiedPlayer) sender).getAddress();
         if (socketAddress != null) {
            InetAddress inetAddress = socketAddress.getAddress();
            if (inetAddress != null) {
               // Returns the textual IP form without a hostname lookup.
               return inetAddress.getHostAddress();
            }
         }
      }

      return null;
   }
}
