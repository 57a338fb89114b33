/*
 * Screens players connecting through the proxy against stored punishments and records their logins
 * and server joins. onLogin registers an intent on the login event and hands an AsyncLoginTask to
 * the plugin executor; checkLogin is the package-visible routine that opens a database, checks an
 * IP ban reason, then an active ban by UUID or IP, then a name-based punishment, denies the
 * connection on a match and records the outcome. onPostLogin records players who lack three
 * permissions, and onServerConnected schedules a DatabaseTask unless the target server is
 * excluded. The static accessors give the task classes reach into the private collaborators, and
 * every text fragment used in permissions, logs and placeholders comes from decodeString, which
 * reads a seven-entry table filled by the static initializer and caches each result.
 */
package welsara;

import java.util.UUID;

import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.event.EventHandler;

public final class LoginListener implements BungeeListener {
   protected static transient String prefix = "";
   protected static transient String suffix = "";
   /**
    * Collaborators are looked up once in the constructor and shared by every handler and by the
    * task classes through the static accessors.
    */
   private final transient MessageFormatter formatter;
   private final transient PluginCore core;
   private final transient DatabaseModule databaseModule;
   private final transient PlatformPlugin plugin;
   /**
    * Shared by all instances; set to null by the static initializer and read by checkLogin as a
    * flag that changes which checks run.
    */
   private static transient String name;
   /**
    * Seven raw entries filled once by the static initializer and indexed by decodeString.
    */
   private static final transient String[] strings;
   /**
    * Same length as the raw table so a single index addresses both; a slot stays null until its
    * entry is first decoded.
    */
   private static final transient String[] decodedStrings;

   /**
    * The registry must already hold all three modules, because the handlers use them without null
    * checks.
    */
   public LoginListener(PlatformPlugin registry) {
      this.plugin = registry;
      this.formatter = registry.getModule(MessageFormatter.class);
      this.core = registry.getModule(PluginCore.class);
      this.databaseModule = registry.getModule(DatabaseModule.class);
   }

   @EventHandler
   public final void onLogin(LoginEvent event) {
      // The proxy keeps the login pending until the intent is completed, which lets the punishment
      // check run off the event thread; the cast requires the plugin to be a WelsaRaPlugin or it
      // throws ClassCastException.
      event.registerIntent((WelsaRaPlugin)this.plugin);
      this.plugin.runOnExecutor(new AsyncLoginTask(this, event));
   }

   @EventHandler
   public final void onPostLogin(PostLoginEvent event) {
      ProxiedPlayer player = event.getPlayer();
      // getAddress gives the socket address and getAddress on that gives the InetAddress, whose
      // textual form is stored and compared as the player's IP.
      String ip = player.getAddress().getAddress().getHostAddress();
      if (ip == null) {
         throw new AssertionError();
      } else if (!player.hasPermission(decodeString(9822, -15977)) && !player.hasPermission(decodeString(9818, -20146))) {
         if (player.hasPermission(decodeString(9821, -30335))) {
            return;
         }

         // The UUID goes in as a string, matching the form used by checkLogin and the database
         // task.
         this.formatter.recordPlayer(player.getName(), player.getUniqueId().toString(), ip);
      }
   }

   @EventHandler
   public final void onServerConnected(ServerConnectedEvent event) {
      ProxiedPlayer player = event.getPlayer();
      // Comparison is case-insensitive, so a setting of "Lobby" matches a server named "lobby"; an
      // empty array skips the name lookup entirely.
      String[] excludedServers = this.core.settings.excludedServers;
      if (excludedServers.length != 0) {
         String serverName = event.getServer().getInfo().getName();

         for (String s : excludedServers) {
            if (serverName.equalsIgnoreCase(s)) {
               return;
            }
         }
      }

      // Name, UUID and IP are read on the event thread and passed by value, so the DatabaseTask
      // does not touch the player object on the executor.
      String playerName = player.getName();
      String uuid = player.getUniqueId().toString();
      String ip = player.getAddress().getAddress().getHostAddress();
      this.plugin.runOnExecutor(new DatabaseTask(this, playerName, uuid, ip));
   }

   /**
    * Both steps are needed: cancelling blocks the connection and the reason is the text the player
    * is shown on disconnect.
    */
   private static final void denyLogin(LoginEvent event, String reason) {
      event.setCancelled(true);
      event.setCancelReason(reason);
   }

   /**
    * The time comes from the database so the ban message and the broadcast use one timestamp; the
    * broadcast goes out only when notifyOnJoin is set, with the player name substituted into the
    * BAN template.
    */
   private final void handleBan(LoginEvent event, String uuid, String name, Punishment punishment, Database db) {
      long currentTime = db.currentTime();
      denyLogin(event, this.formatter.formatBanMessage(punishment, currentTime, db));
      if (this.core.settings.notifyOnJoin) {
         this.formatter.broadcast(uuid, this.formatter.format(punishment, Messages.BAN.replace(decodeString(9820, -6919), name), currentTime, db), true);
      }

   }

   /**
    * The whole body runs inside a catch that rethrows unchecked, so any failure, checked or not,
    * reaches the caller as-is; an event already cancelled by another listener is left alone and
    * opens no database.
    */
   final void checkLogin(LoginEvent event) {
      try {
         String flag = getName();
         if (!event.isCancelled()) {
            // The database is obtained before the inner try so the finally block can close it on
            // every exit, including the early return for exempt players.
            Database db = this.databaseModule.getDatabase();

            try {
               PendingConnection connection = event.getConnection();
               String name = connection.getName();
               UUID uuid = connection.getUniqueId();
               String ip = connection.getAddress().getAddress().getHostAddress();
               // Work proceeds only when a name is present and either a UUID exists or the shared
               // name flag is set.
               if (name != null && (uuid != null || flag != null)) {
                  String uuidStr = uuid.toString();
                  // The punishment lookups and the login record happen only while the shared name
                  // flag is null.
                  if (flag == null) {
                     // A single lookup covers both the account and its address, returning the
                     // active ban for either or null.
                     Punishment ban = db.getActivePunishment(uuidStr, ip, PunishmentType.BAN);
                     // Logged only at verbosity level 4 or above, showing the ban found and
                     // whether it was non-null.
                     if (this.core.hasLevelAtLeast(4)) {
                        this.core.log(decodeString(9823, -11666) + ban + decodeString(9816, -4857) + (ban != null) + ')');
                     }

                     // Tracks whether this login was denied; recordLogin receives it so allowed
                     // and denied attempts are both stored.
                     boolean kick = false;
                     // An IP ban reason is checked first and wins over the account ban looked up
                     // above, so only one deny message is set.
                     String ipBanReason = this.formatter.getIpBanReason(ip);
                     if (ipBanReason != null) {
                        // The DENY template gets the reason substituted; the broadcast uses the
                        // KICK template with both the reason and the player name filled in.
                        denyLogin(event, Messages.DENY.replace(decodeString(9819, -22771), ipBanReason).toString());
                        if (this.core.settings.notifyOnJoin) {
                           this.formatter.broadcast(uuidStr, Formatter.format(Messages.KICK.replace(decodeString(9819, -22771), ipBanReason), decodeString(9820, -6919), name), true);
                        }

                        kick = true;
                     } else if (ban != null) {
                        // An exempt player returns here before recordLogin, so that login is not
                        // recorded, though the database is still closed by the finally block.
                        if (this.formatter.isExempt(db, ban, name)) {
                           return;
                        }

                        this.handleBan(event, uuidStr, name, ban, db);
                        kick = true;
                     }

                     // Name-based punishments are consulted only when neither the IP reason nor
                     // the ban lookup denied the login.
                     if (!kick) {
                        Punishment namePunishment = this.formatter.findPunishment(db, name);
                        if (namePunishment != null) {
                           this.handleBan(event, uuidStr, name, namePunishment, db);
                           kick = true;
                        }
                     }

                     this.formatter.recordLogin(name, ip, uuidStr, kick);
                  }
               }
            } finally {
               // Runs on every exit from the inner try, including the early exempt return and any
               // thrown failure.
               if (flag != null || db != null) {
                  db.close();
               }

            }

         }
      } catch (Throwable thrown) {
         // rethrow never returns; the throw keyword only satisfies the compiler that this path
         // ends.
         throw rethrow(thrown);
      }
   }

   /**
    * Static accessors let the task classes in this package reach the private collaborators of a
    * given listener.
    */
   static final PluginCore getCore(LoginListener listener) {
      return listener.core;
   }

   static final PlatformPlugin getPlugin(LoginListener listener) {
      return listener.plugin;
   }

   static final DatabaseModule getDatabaseModule(LoginListener listener) {
      return listener.databaseModule;
   }

   /**
    * Changes the flag for all listener instances at once, since the field is static.
    */
   public static final void setName(String value) {
      name = value;
   }

   public static final String getName() {
      return name;
   }

   /**
    * The id is XORed with 9822 and masked to 16 bits to form the table index; for example 9823
    * gives index 1 and 9816 gives index 6, so every id used above falls inside the seven-entry
    * table.
    */
   private static final String decodeString(int id, int seed) {
      int index = (id ^ 9822) & '\uffff';
      // A missing or empty entry yields an empty string and nothing is cached, so such a slot is
      // rechecked on each call.
      if (strings[index] == null || strings[index].isEmpty()) return "";
      if (decodedStrings[index] == null) {
         char[] chars = strings[index].toCharArray();
         int key;
         // The low byte of the first stored character selects a base value that both rolling keys
         // are derived from; after masking only 255 reaches the default branch.
         switch(chars[0] & 255) {
         case 0:
            key = 98;
            break;
         case 1:
            key = 191;
            break;
         case 2:
            key = 80;
            break;
         case 3:
            key = 180;
            break;
         case 4:
            key = 131;
            break;
         case 5:
            key = 114;
            break;
         case 6:
            key = 162;
            break;
         case 7:
            key = 54;
            break;
         case 8:
            key = 245;
            break;
         case 9:
            key = 82;
            break;
         case 10:
            key = 250;
            break;
         case 11:
            key = 93;
            break;
         case 12:
            key = 235;
            break;
         case 13:
            key = 2;
            break;
         case 14:
            key = 254;
            break;
         case 15:
            key = 100;
            break;
         case 16:
            key = 36;
            break;
         case 17:
            key = 11;
            break;
         case 18:
            key = 45;
            break;
         case 19:
            key = 174;
            break;
         case 20:
            key = 206;
            break;
         case 21:
            key = 106;
            break;
         case 22:
            key = 21;
            break;
         case 23:
            key = 222;
            break;
         case 24:
            key = 94;
            break;
         case 25:
            key = 215;
            break;
         case 26:
            key = 19;
            break;
         case 27:
            key = 201;
            break;
         case 28:
            key = 123;
            break;
         case 29:
            key = 146;
            break;
         case 30:
            key = 249;
            break;
         case 31:
            key = 241;
            break;
         case 32:
            key = 167;
            break;
         case 33:
            key = 31;
            break;
         case 34:
            key = 194;
            break;
         case 35:
            key = 77;
            break;
         case 36:
            key = 138;
            break;
         case 37:
            key = 228;
            break;
         case 38:
            key = 113;
            break;
         case 39:
            key = 176;
            break;
         case 40:
            key = 193;
            break;
         case 41:
            key = 234;
            break;
         case 42:
            key = 65;
            break;
         case 43:
            key = 104;
            break;
         case 44:
            key = 89;
            break;
         case 45:
            key = 236;
            break;
         case 46:
            key = 212;
            break;
         case 47:
            key = 95;
            break;
         case 48:
            key = 244;
            break;
         case 49:
            key = 84;
            break;
         case 50:
            key = 32;
            break;
         case 51:
            key = 246;
            break;
         case 52:
            key = 0;
            break;
         case 53:
            key = 213;
            break;
         case 54:
            key = 39;
            break;
         case 55:
            key = 29;
            break;
         case 56:
            key = 182;
            break;
         case 57:
            key = 143;
            break;
         case 58:
            key = 15;
            break;
         case 59:
            key = 225;
            break;
         case 60:
            key = 78;
            break;
         case 61:
            key = 137;
            break;
         case 62:
            key = 59;
            break;
         case 63:
            key = 66;
            break;
         case 64:
            key = 155;
            break;
         case 65:
            key = 195;
            break;
         case 66:
            key = 170;
            break;
         case 67:
            key = 219;
            break;
         case 68:
            key = 164;
            break;
         case 69:
            key = 111;
            break;
         case 70:
            key = 202;
            break;
         case 71:
            key = 13;
            break;
         case 72:
            key = 12;
            break;
         case 73:
            key = 48;
            break;
         case 74:
            key = 107;
            break;
         case 75:
            key = 50;
            break;
         case 76:
            key = 216;
            break;
         case 77:
            key = 103;
            break;
         case 78:
            key = 120;
            break;
         case 79:
            key = 49;
            break;
         case 80:
            key = 133;
            break;
         case 81:
            key = 102;
            break;
         case 82:
            key = 1;
            break;
         case 83:
            key = 239;
            break;
         case 84:
            key = 7;
            break;
         case 85:
            key = 27;
            break;
         case 86:
            key = 55;
            break;
         case 87:
            key = 160;
            break;
         case 88:
            key = 96;
            break;
         case 89:
            key = 125;
            break;
         case 90:
            key = 252;
            break;
         case 91:
            key = 157;
            break;
         case 92:
            key = 187;
            break;
         case 93:
            key = 5;
            break;
         case 94:
            key = 132;
            break;
         case 95:
            key = 230;
            break;
         case 96:
            key = 118;
            break;
         case 97:
            key = 166;
            break;
         case 98:
            key = 53;
            break;
         case 99:
            key = 69;
            break;
         case 100:
            key = 64;
            break;
         case 101:
            key = 46;
            break;
         case 102:
            key = 34;
            break;
         case 103:
            key = 189;
            break;
         case 104:
            key = 240;
            break;
         case 105:
            key = 75;
            break;
         case 106:
            key = 177;
            break;
         case 107:
            key = 97;
            break;
         case 108:
            key = 121;
            break;
         case 109:
            key = 185;
            break;
         case 110:
            key = 151;
            break;
         case 111:
            key = 204;
            break;
         case 112:
            key = 186;
            break;
         case 113:
            key = 209;
            break;
         case 114:
            key = 127;
            break;
         case 115:
            key = 22;
            break;
         case 116:
            key = 14;
            break;
         case 117:
            key = 109;
            break;
         case 118:
            key = 243;
            break;
         case 119:
            key = 211;
            break;
         case 120:
            key = 6;
            break;
         case 121:
            key = 150;
            break;
         case 122:
            key = 175;
            break;
         case 123:
            key = 74;
            break;
         case 124:
            key = 179;
            break;
         case 125:
            key = 255;
            break;
         case 126:
            key = 181;
            break;
         case 127:
            key = 3;
            break;
         case 128:
            key = 62;
            break;
         case 129:
            key = 87;
            break;
         case 130:
            key = 57;
            break;
         case 131:
            key = 91;
            break;
         case 132:
            key = 10;
            break;
         case 133:
            key = 24;
            break;
         case 134:
            key = 163;
            break;
         case 135:
            key = 223;
            break;
         case 136:
            key = 33;
            break;
         case 137:
            key = 58;
            break;
         case 138:
            key = 168;
            break;
         case 139:
            key = 8;
            break;
         case 140:
            key = 148;
            break;
         case 141:
            key = 124;
            break;
         case 142:
            key = 152;
            break;
         case 143:
            key = 233;
            break;
         case 144:
            key = 227;
            break;
         case 145:
            key = 205;
            break;
         case 146:
            key = 61;
            break;
         case 147:
            key = 37;
            break;
         case 148:
            key = 144;
            break;
         case 149:
            key = 208;
            break;
         case 150:
            key = 116;
            break;
         case 151:
            key = 153;
            break;
         case 152:
            key = 76;
            break;
         case 153:
            key = 16;
            break;
         case 154:
            key = 119;
            break;
         case 155:
            key = 71;
            break;
         case 156:
            key = 251;
            break;
         case 157:
            key = 18;
            break;
         case 158:
            key = 92;
            break;
         case 159:
            key = 169;
            break;
         case 160:
            key = 214;
            break;
         case 161:
            key = 183;
            break;
         case 162:
            key = 112;
            break;
         case 163:
            key = 90;
            break;
         case 164:
            key = 207;
            break;
         case 165:
            key = 122;
            break;
         case 166:
            key = 81;
            break;
         case 167:
            key = 44;
            break;
         case 168:
            key = 141;
            break;
         case 169:
            key = 20;
            break;
         case 170:
            key = 196;
            break;
         case 171:
            key = 135;
            break;
         case 172:
            key = 224;
            break;
         case 173:
            key = 229;
            break;
         case 174:
            key = 184;
            break;
         case 175:
            key = 43;
            break;
         case 176:
            key = 47;
            break;
         case 177:
            key = 56;
            break;
         case 178:
            key = 165;
            break;
         case 179:
            key = 70;
            break;
         case 180:
            key = 161;
            break;
         case 181:
            key = 231;
            break;
         case 182:
            key = 253;
            break;
         case 183:
            key = 142;
            break;
         case 184:
            key = 188;
            break;
         case 185:
            key = 42;
            break;
         case 186:
            key = 156;
            break;
         case 187:
            key = 110;
            break;
         case 188:
            key = 139;
            break;
         case 189:
            key = 218;
            break;
         case 190:
            key = 101;
            break;
         case 191:
            key = 171;
            break;
         case 192:
            key = 38;
            break;
         case 193:
            key = 128;
            break;
         case 194:
            key = 197;
            break;
         case 195:
            key = 173;
            break;
         case 196:
            key = 35;
            break;
         case 197:
            key = 158;
            break;
         case 198:
            key = 86;
            break;
         case 199:
            key = 52;
            break;
         case 200:
            key = 237;
            break;
         case 201:
            key = 115;
            break;
         case 202:
            key = 67;
            break;
         case 203:
            key = 17;
            break;
         case 204:
            key = 154;
            break;
         case 205:
            key = 25;
            break;
         case 206:
            key = 73;
            break;
         case 207:
            key = 99;
            break;
         case 208:
            key = 68;
            break;
         case 209:
            key = 23;
            break;
         case 210:
            key = 220;
            break;
         case 211:
            key = 30;
            break;
         case 212:
            key = 159;
            break;
         case 213:
            key = 79;
            break;
         case 214:
            key = 178;
            break;
         case 215:
            key = 28;
            break;
         case 216:
            key = 145;
            break;
         case 217:
            key = 226;
            break;
         case 218:
            key = 149;
            break;
         case 219:
            key = 126;
            break;
         case 220:
            key = 130;
            break;
         case 221:
            key = 129;
            break;
         case 222:
            key = 41;
            break;
         case 223:
            key = 190;
            break;
         case 224:
            key = 108;
            break;
         case 225:
            key = 198;
            break;
         case 226:
            key = 83;
            break;
         case 227:
            key = 192;
            break;
         case 228:
            key = 140;
            break;
         case 229:
            key = 105;
            break;
         case 230:
            key = 4;
            break;
         case 231:
            key = 232;
            break;
         case 232:
            key = 51;
            break;
         case 233:
            key = 136;
            break;
         case 234:
            key = 63;
            break;
         case 235:
            key = 134;
            break;
         case 236:
            key = 199;
            break;
         case 237:
            key = 72;
            break;
         case 238:
            key = 242;
            break;
         case 239:
            key = 172;
            break;
         case 240:
            key = 210;
            break;
         case 241:
            key = 217;
            break;
         case 242:
            key = 117;
            break;
         case 243:
            key = 248;
            break;
         case 244:
            key = 221;
            break;
         case 245:
            key = 88;
            break;
         case 246:
            key = 40;
            break;
         case 247:
            key = 238;
            break;
         case 248:
            key = 200;
            break;
         case 249:
            key = 85;
            break;
         case 250:
            key = 203;
            break;
         case 251:
            key = 247;
            break;
         case 252:
            key = 9;
            break;
         case 253:
            key = 147;
            break;
         case 254:
            key = 26;
            break;
         default:
            key = 60;
         }

         // The low byte of the seed minus the base, wrapped into 0 to 255; for example a low byte
         // of 151 with base 200 gives -49, then 207.
         int evenKey = (seed & 255) - key;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // The same derivation from the second byte of the seed, so a single seed argument
         // supplies two independent starting keys.
         int oddKey = ((seed & '\uffff') >>> 8) - key;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // even and odd positions use separate rolling keys, each fed by the decoded character
         for (int pos = 0; pos < chars.length; ++pos) {
            if (pos % 2 == 0) {
               chars[pos] = (char)(chars[pos] ^ evenKey);
               // The key is rotated right by three within eight bits and then mixed with the
               // decoded character, so each character at this parity depends on every earlier one
               // and decoding must start from position zero.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 255;
            } else {
               chars[pos] = (char)(chars[pos] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 255;
            }
         }

         // The result is interned and cached, so only the first call for an index does the work
         // and later calls return the stored string.
         decodedStrings[index] = (new String(chars)).intern();
      }

      return decodedStrings[index];
   }

   // rethrows any throwable, checked ones included, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so no ClassCastException occurs; the
      // RuntimeException return type is never produced and only lets callers write throw
      // rethrow(...).
      throw (T)thrown;
   }

   static {

      // Holds the decoded chunks in order; more than seven chunks would overflow it with
      // ArrayIndexOutOfBoundsException.
      String[] x = new String[7];
      int pos = 0;
      // Resets the shared name flag so checkLogin starts with the full lookups enabled.
      setName((String)null);
      String data = "";
      int dataLength = data.length();
      // The first chunk length is fixed at ten characters; every later length is read from the
      // data itself.
      char chunkLength = '\n';
      // Starts at -1 because the loop increments before reading, which also steps past each stored
      // length character after the first chunk.
      int offset = -1;
      int key = 98;
      boolean secondPart = false;

      // The loop runs only when the first data part is non-empty.
      if (dataLength > 0) while(true) {
         ++offset;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         int charIndex = 0;

         do {
            int mask;
            // The mask cycles with period seven over character positions and is combined with the
            // key of the current part, 98 for the first and 170 for the second.
            switch(charIndex % 7) {
            case 0:
               mask = 222;
               break;
            case 1:
               mask = 213;
               break;
            case 2:
               mask = 63;
               break;
            case 3:
               mask = 156;
               break;
            case 4:
               mask = 132;
               break;
            case 5:
               mask = 105;
               break;
            default:
               mask = 184;
            }

            chars[charIndex] = (char)(chars[charIndex] ^ (key ^ mask));
            ++charIndex;
         } while(charIndex < chars.length);

         // Each decoded chunk is interned into the next free slot in the order it appears in the
         // data.
         x[pos++] = (new String(chars)).intern();
         offset += chunkLength;
         // The character at the new offset gives the length of the next chunk; the increment at
         // the top of the loop then skips it.
         if (offset < dataLength) {
            chunkLength = data.charAt(offset);
            continue;
         }

         // Once the second part is exhausted the loop ends; after the first part it falls through
         // to load the second.
         if (secondPart) {
            break;
         }

         // The second part restarts parsing with a first chunk length of six and a different key.
         data = "";
         dataLength = data.length();
         chunkLength = 6;
         offset = -1;
         key = 170;
         secondPart = true;
      }

      // Both final tables are assigned exactly once here, with the cache sized to match the raw
      // table.
      strings = x;
      decodedStrings = new String[7];

   }
}
