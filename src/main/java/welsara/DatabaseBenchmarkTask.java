/*
 * Runs a timed database benchmark against the module's database and reports each result to the
 * sender. It first executes a statement built from decoded text and the configured dialect. It
 * then inserts 100,000 random UUIDs one at a time, looks up the same number of randomly picked
 * UUIDs, and times one final lookup, reporting each elapsed time in milliseconds. All statement
 * and message text comes from decode, which lazily turns entries of a static table, filled once by
 * the static initializer, into cached strings. Resources close in nested finally blocks in reverse
 * order of opening, and a closing statement runs whether or not the benchmark body failed.
 */
package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

/**
 * Holds the collaborators needed for one benchmark run and does all its work in run, so an
 * instance can be handed to any executor as a plain Runnable.
 */
final class DatabaseBenchmarkTask implements Runnable {
   protected final transient DatabaseModule databaseModule;
   protected final transient PluginCore core;
   protected final transient Sender sender;
   protected final transient LookupCommand command;
   protected static transient String sqlPrefix = "";
   protected static transient String sqlSuffix = "";
   /**
    * Raw table filled by the static initializer. Its slot is picked by the index that decode
    * derives from an id, and a null or empty slot makes decode return an empty string.
    */
   private static final transient String[] encodedStrings;
   /**
    * Lazily filled cache parallel to encodedStrings. A slot is written the first time decode reads
    * it, so later calls return the stored string and ignore the key argument.
    */
   private static final transient String[] decodedStrings;

   static {

      // Room for 13 parts. A data string holding more parts would overflow this array and fail
      // class initialization with an ArrayIndexOutOfBoundsException.
      String[] strings = new String[13];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      // Length of the first part, as a char used directly as a count. Every later part's length is
      // read from the character just before that part.
      char partLength = '-';
      // Starts one before the data so that the pos++ at the top of the loop lands on index 0 for
      // the first part. For later parts, that same increment steps over the length character.
      int pos = -1;
      // Per-block key, combined with a position-dependent mask for every character of the parts in
      // this block.
      int key = 43;
      // Marks that the second block has been loaded, so reaching the end of it ends the loop
      // instead of loading another block.
      boolean lastBlock = false;

      // The loop runs only when the current data has characters. Otherwise every slot of strings
      // stays null and decode later returns an empty string for it.
      if (dataLength != 0)
      while (true) {
         pos++;
         // Takes partLength characters starting at pos. A length character pointing past the end
         // of data would make substring throw during class initialization.
         char[] chars = data.substring(pos, pos + partLength).toCharArray();
         int index = 0;

         // every part holds at least one character
         do {
            int mask;
            // The mask cycles through seven values by position inside the part. For example, index
            // 9 gives 9 % 7 = 2 and so uses the third mask.
            switch (index % 7) {
               case 0:
                  mask = 86;
                  break;
               case 1:
                  mask = 34;
                  break;
               case 2:
                  mask = 182;
                  break;
               case 3:
                  mask = 195;
                  break;
               case 4:
                  mask = 214;
                  break;
               case 5:
                  mask = 12;
                  break;
               default:
                  mask = 225;
            }

            // XOR with key ^ mask. For key 43 at index 0 the character is flipped by 43 ^ 86;
            // applying the same XOR again would restore it, so the transform is its own inverse.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         // Parts are stored in the order they are read, so the n-th part of the first block fills
         // slot n. Parts of the second block continue from where count stopped.
         strings[count++] = new String(chars).intern();
         // Moves pos to the character right after the part. When that position is inside data, it
         // holds the next part's length.
         pos += partLength;
         if (pos < dataLength) {
            partLength = data.charAt(pos);
         } else if (!lastBlock) {
            data = "";
            dataLength = data.length();
            partLength = 'E';
            pos = -1;
            key = 5;
            lastBlock = true;
         } else {
            break;
         }
      }

      // Only the raw parts are stored here. Decoding into readable strings is deferred to decode,
      // which fills decodedStrings one slot at a time.
      encodedStrings = strings;
      decodedStrings = new String[13];
   }

   /**
    * Stores the given references without checking them. run dereferences databaseModule, core and
    * sender, so passing null for any of these fails only when the task runs.
    */
   DatabaseBenchmarkTask(LookupCommand command, DatabaseModule databaseModule, PluginCore core, Sender sender) {
      this.command = command;
      this.databaseModule = databaseModule;
      this.core = core;
      this.sender = sender;
   }

   @Override
   public final void run() {
      try {
         // Obtains the database before any try that closes it, so an exception here reaches the
         // outer catch and handleError with nothing to close.
         Database storage = this.databaseModule.getDatabase();

         try {
            // A closed database ends the run silently. The enclosing finally still calls close on
            // it.
            if (storage.isClosed()) {
               return;
            }

            // One plain statement serves both the setup statements and the closing statement in
            // the inner finally, so it must stay open until that finally has run.
            Statement stmt = storage.createStatement();

            try {
               decode(16776, -9986);

               try {
                  // Joins decoded text, the dialect's SQL from DatabaseModule.toSql, more decoded
                  // text and the module's dialect option, then closes it with ')'. A change to
                  // either dialect helper changes the executed SQL directly.
                  String createTable = decode(16772, 20604) + DatabaseModule.toSql(this.core.settings.dialect) + decode(16779, 16039) + this.databaseModule.toSqlOption(this.core.settings.dialect) + ')';
                  // The assembled statement is logged only in debug mode, before execution, so it
                  // is visible even when execute fails.
                  if (this.core.isDebugEnabled()) {
                     this.core.log(createTable);
                  }

                  // Both setup statements run before any UUID is created. If either throws, the
                  // catch below reports a command error and the closing statement still runs.
                  stmt.execute(createTable);
                  stmt.execute(decode(16778, -16549));

                  // All 100,000 UUIDs are generated before the timer starts, so generation time is
                  // excluded from the insert measurement.
                  ArrayList<UUID> uuids = new ArrayList<>();

                  int i;
                  for (i = 0; i < 100000; i++) {
                     uuids.add(UUID.randomUUID());
                  }

                  // i is reused as the number of generated UUIDs, which is 100,000. That count is
                  // sent to the sender and also bounds the random lookups below.
                  i = uuids.size();
                  // The timer starts before prepareStatement, so the insert time includes
                  // preparing the statement as well as the 100,000 single-row updates.
                  long start = System.nanoTime();
                  AbstractCommand.sendMessage(this.sender, Constants.messagePrefix + decode(16771, 10241) + i + decode(16775, -31956));

                  try {
                     PreparedStatement insert = storage.prepareStatement(decode(16773, 2688));

                     try {
                        // Each UUID goes in as its string form through parameter 1 with its own
                        // executeUpdate call, so the measured time reflects one round trip per
                        // row.
                        for (UUID uuid : uuids) {
                           insert.setString(1, uuid.toString());
                           insert.executeUpdate();
                        }
                     } finally {
                        if (insert != null) {
                           insert.close();
                        }
                     }
                  } catch (SQLException e) {
                     // An insert failure is passed to handleError instead of stopping the run.
                     // Timing and the lookup phase still follow, so the reported insert time then
                     // covers only the rows done before the failure.
                     this.databaseModule.handleError(e);
                  }

                  long end = System.nanoTime();
                  // Nanoseconds are divided by 1000 twice to give milliseconds. For example,
                  // 2,500,000,000 ns becomes 2500.0 ms before formatPrimary formats it.
                  String time = NumberFormats.formatPrimary((end - start) / 1000.0D / 1000.0D);
                  AbstractCommand.sendMessage(this.sender, Constants.messagePrefix + decode(16777, 30063) + time + decode(16768, 23803));
                  AbstractCommand.sendMessage(this.sender, Constants.messagePrefix + decode(16770, 417) + i + decode(16775, -31956));
                  // The timer restarts here, so the lookup measurement also covers creating the
                  // Random and preparing the select statement.
                  start = System.nanoTime();
                  Random random = new Random();
                  PreparedStatement select = storage.prepareStatement(decode(16769, 21521));

                  try {
                     for (int j = 0; j < i; j++) {
                        // Picks a UUID at random with nextInt(i), which returns a value from 0 to
                        // i - 1. The same UUID can be looked up more than once, and some may never
                        // be looked up.
                        select.setString(1, uuids.get(random.nextInt(i)).toString());
                        // Each result set is closed right away without being read, so this phase
                        // times only executing the query, not fetching rows.
                        ResultSet result = select.executeQuery();
                        if (result != null) {
                           result.close();
                        }
                     }

                     end = System.nanoTime();
                     time = NumberFormats.formatPrimary((end - start) / 1000.0D / 1000.0D);
                     AbstractCommand.sendMessage(this.sender, Constants.messagePrefix + decode(16777, 30063) + time + decode(16768, 23803));
                     // Times one lookup on its own after the bulk loop, reusing the already
                     // prepared select so that preparation is not counted.
                     start = System.nanoTime();
                     select.setString(1, uuids.get(random.nextInt(i)).toString());
                     ResultSet result = select.executeQuery();

                     try {
                        // The end time is taken before the result set is closed, so closing it is
                        // excluded from this single-lookup time.
                        end = System.nanoTime();
                        time = NumberFormats.formatPrimary((end - start) / 1000.0D / 1000.0D);
                        AbstractCommand.sendMessage(this.sender, Constants.messagePrefix + decode(16781, -8629) + time + decode(16768, 23803));
                     } finally {
                        if (result != null) {
                           result.close();
                        }
                     }
                  } finally {
                     if (select != null) {
                        select.close();
                     }
                  }
               } catch (Throwable t) {
                  t.printStackTrace();
                  AbstractCommand.sendMessage(this.sender, Messages.commandError);
               } finally {
                  try {
                     // Runs on every path through the body, including after a failure. A failure
                     // here goes to handleError, so it cannot mask the error already reported by
                     // the catch.
                     stmt.execute(decode(16774, -25737));
                  } catch (Exception e) {
                     this.databaseModule.handleError(e);
                  }
               }
            } finally {
               // The statement closes only after the closing statement in the finally above has
               // used it, and before the database itself closes.
               if (stmt != null) {
                  stmt.close();
               }
            }
         } finally {
            // Closed last, after everything created from it, including on the early return when
            // the database was already closed.
            if (storage != null) {
               storage.close();
            }
         }
      } catch (Exception e) {
         this.databaseModule.handleError(e);
      }
   }

   /**
    * Returns the string for an id, decoding and caching it on first use. The key only matters on
    * that first call for a given slot. Every call site in run passes the same key each time it
    * uses an id.
    */
   private static final String decode(int id, int key) {
      // Maps an id to a table slot. For example, 16776 is 0x4188, and 0x4188 ^ 0x4181 = 9, so it
      // reads slot 9. The thirteen ids used in run map to slots 0 to 12, one each.
      int index = (id ^ 0x4181) & 0xffff;
      // A missing or empty raw part yields an empty string and is not cached, so the next call
      // checks the slot again.
      if (encodedStrings[index] == null || encodedStrings[index].isEmpty()) return "";
      if (decodedStrings[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int str;
         // The first raw character, masked to its low byte, selects one of 256 table values that
         // offsets both rolling keys. The first character is itself decoded along with the rest in
         // the loop below.
         switch (chars[0] & 255) {
            case 0:
               str = 184;
               break;
            case 1:
               str = 150;
               break;
            case 2:
               str = 239;
               break;
            case 3:
               str = 12;
               break;
            case 4:
               str = 128;
               break;
            case 5:
               str = 203;
               break;
            case 6:
               str = 164;
               break;
            case 7:
               str = 181;
               break;
            case 8:
               str = 194;
               break;
            case 9:
               str = 116;
               break;
            case 10:
               str = 144;
               break;
            case 11:
               str = 172;
               break;
            case 12:
               str = 59;
               break;
            case 13:
               str = 123;
               break;
            case 14:
               str = 13;
               break;
            case 15:
               str = 156;
               break;
            case 16:
               str = 100;
               break;
            case 17:
               str = 122;
               break;
            case 18:
               str = 171;
               break;
            case 19:
               str = 60;
               break;
            case 20:
               str = 55;
               break;
            case 21:
               str = 209;
               break;
            case 22:
               str = 129;
               break;
            case 23:
               str = 51;
               break;
            case 24:
               str = 217;
               break;
            case 25:
               str = 85;
               break;
            case 26:
               str = 253;
               break;
            case 27:
               str = 208;
               break;
            case 28:
               str = 99;
               break;
            case 29:
               str = 190;
               break;
            case 30:
               str = 137;
               break;
            case 31:
               str = 169;
               break;
            case 32:
               str = 46;
               break;
            case 33:
               str = 83;
               break;
            case 34:
               str = 43;
               break;
            case 35:
               str = 64;
               break;
            case 36:
               str = 18;
               break;
            case 37:
               str = 69;
               break;
            case 38:
               str = 228;
               break;
            case 39:
               str = 246;
               break;
            case 40:
               str = 102;
               break;
            case 41:
               str = 11;
               break;
            case 42:
               str = 115;
               break;
            case 43:
               str = 170;
               break;
            case 44:
               str = 2;
               break;
            case 45:
               str = 213;
               break;
            case 46:
               str = 215;
               break;
            case 47:
               str = 61;
               break;
            case 48:
               str = 96;
               break;
            case 49:
               str = 192;
               break;
            case 50:
               str = 25;
               break;
            case 51:
               str = 7;
               break;
            case 52:
               str = 105;
               break;
            case 53:
               str = 30;
               break;
            case 54:
               str = 238;
               break;
            case 55:
               str = 223;
               break;
            case 56:
               str = 247;
               break;
            case 57:
               str = 6;
               break;
            case 58:
               str = 233;
               break;
            case 59:
               str = 224;
               break;
            case 60:
               str = 92;
               break;
            case 61:
               str = 95;
               break;
            case 62:
               str = 50;
               break;
            case 63:
               str = 125;
               break;
            case 64:
               str = 251;
               break;
            case 65:
               str = 53;
               break;
            case 66:
               str = 114;
               break;
            case 67:
               str = 108;
               break;
            case 68:
               str = 71;
               break;
            case 69:
               str = 74;
               break;
            case 70:
               str = 248;
               break;
            case 71:
               str = 8;
               break;
            case 72:
               str = 117;
               break;
            case 73:
               str = 211;
               break;
            case 74:
               str = 249;
               break;
            case 75:
               str = 41;
               break;
            case 76:
               str = 82;
               break;
            case 77:
               str = 73;
               break;
            case 78:
               str = 124;
               break;
            case 79:
               str = 3;
               break;
            case 80:
               str = 29;
               break;
            case 81:
               str = 68;
               break;
            case 82:
               str = 16;
               break;
            case 83:
               str = 161;
               break;
            case 84:
               str = 202;
               break;
            case 85:
               str = 112;
               break;
            case 86:
               str = 193;
               break;
            case 87:
               str = 187;
               break;
            case 88:
               str = 94;
               break;
            case 89:
               str = 229;
               break;
            case 90:
               str = 138;
               break;
            case 91:
               str = 44;
               break;
            case 92:
               str = 148;
               break;
            case 93:
               str = 107;
               break;
            case 94:
               str = 77;
               break;
            case 95:
               str = 89;
               break;
            case 96:
               str = 118;
               break;
            case 97:
               str = 75;
               break;
            case 98:
               str = 37;
               break;
            case 99:
               str = 196;
               break;
            case 100:
               str = 135;
               break;
            case 101:
               str = 39;
               break;
            case 102:
               str = 252;
               break;
            case 103:
               str = 32;
               break;
            case 104:
               str = 67;
               break;
            case 105:
               str = 234;
               break;
            case 106:
               str = 195;
               break;
            case 107:
               str = 34;
               break;
            case 108:
               str = 54;
               break;
            case 109:
               str = 235;
               break;
            case 110:
               str = 167;
               break;
            case 111:
               str = 86;
               break;
            case 112:
               str = 5;
               break;
            case 113:
               str = 91;
               break;
            case 114:
               str = 104;
               break;
            case 115:
               str = 232;
               break;
            case 116:
               str = 141;
               break;
            case 117:
               str = 200;
               break;
            case 118:
               str = 38;
               break;
            case 119:
               str = 42;
               break;
            case 120:
               str = 231;
               break;
            case 121:
               str = 79;
               break;
            case 122:
               str = 227;
               break;
            case 123:
               str = 36;
               break;
            case 124:
               str = 177;
               break;
            case 125:
               str = 58;
               break;
            case 126:
               str = 189;
               break;
            case 127:
               str = 27;
               break;
            case 128:
               str = 98;
               break;
            case 129:
               str = 63;
               break;
            case 130:
               str = 113;
               break;
            case 131:
               str = 126;
               break;
            case 132:
               str = 93;
               break;
            case 133:
               str = 197;
               break;
            case 134:
               str = 21;
               break;
            case 135:
               str = 62;
               break;
            case 136:
               str = 176;
               break;
            case 137:
               str = 111;
               break;
            case 138:
               str = 236;
               break;
            case 139:
               str = 154;
               break;
            case 140:
               str = 33;
               break;
            case 141:
               str = 145;
               break;
            case 142:
               str = 9;
               break;
            case 143:
               str = 101;
               break;
            case 144:
               str = 222;
               break;
            case 145:
               str = 132;
               break;
            case 146:
               str = 205;
               break;
            case 147:
               str = 140;
               break;
            case 148:
               str = 183;
               break;
            case 149:
               str = 10;
               break;
            case 150:
               str = 0;
               break;
            case 151:
               str = 216;
               break;
            case 152:
               str = 221;
               break;
            case 153:
               str = 198;
               break;
            case 154:
               str = 255;
               break;
            case 155:
               str = 174;
               break;
            case 156:
               str = 134;
               break;
            case 157:
               str = 175;
               break;
            case 158:
               str = 120;
               break;
            case 159:
               str = 127;
               break;
            case 160:
               str = 143;
               break;
            case 161:
               str = 90;
               break;
            case 162:
               str = 81;
               break;
            case 163:
               str = 103;
               break;
            case 164:
               str = 23;
               break;
            case 165:
               str = 163;
               break;
            case 166:
               str = 158;
               break;
            case 167:
               str = 45;
               break;
            case 168:
               str = 87;
               break;
            case 169:
               str = 57;
               break;
            case 170:
               str = 28;
               break;
            case 171:
               str = 153;
               break;
            case 172:
               str = 230;
               break;
            case 173:
               str = 162;
               break;
            case 174:
               str = 225;
               break;
            case 175:
               str = 173;
               break;
            case 176:
               str = 131;
               break;
            case 177:
               str = 31;
               break;
            case 178:
               str = 214;
               break;
            case 179:
               str = 206;
               break;
            case 180:
               str = 47;
               break;
            case 181:
               str = 97;
               break;
            case 182:
               str = 160;
               break;
            case 183:
               str = 168;
               break;
            case 184:
               str = 152;
               break;
            case 185:
               str = 24;
               break;
            case 186:
               str = 146;
               break;
            case 187:
               str = 250;
               break;
            case 188:
               str = 88;
               break;
            case 189:
               str = 106;
               break;
            case 190:
               str = 40;
               break;
            case 191:
               str = 165;
               break;
            case 192:
               str = 241;
               break;
            case 193:
               str = 35;
               break;
            case 194:
               str = 20;
               break;
            case 195:
               str = 243;
               break;
            case 196:
               str = 237;
               break;
            case 197:
               str = 166;
               break;
            case 198:
               str = 212;
               break;
            case 199:
               str = 218;
               break;
            case 200:
               str = 157;
               break;
            case 201:
               str = 179;
               break;
            case 202:
               str = 136;
               break;
            case 203:
               str = 110;
               break;
            case 204:
               str = 207;
               break;
            case 205:
               str = 245;
               break;
            case 206:
               str = 149;
               break;
            case 207:
               str = 186;
               break;
            case 208:
               str = 15;
               break;
            case 209:
               str = 66;
               break;
            case 210:
               str = 210;
               break;
            case 211:
               str = 14;
               break;
            case 212:
               str = 48;
               break;
            case 213:
               str = 254;
               break;
            case 214:
               str = 17;
               break;
            case 215:
               str = 182;
               break;
            case 216:
               str = 133;
               break;
            case 217:
               str = 201;
               break;
            case 218:
               str = 65;
               break;
            case 219:
               str = 49;
               break;
            case 220:
               str = 220;
               break;
            case 221:
               str = 22;
               break;
            case 222:
               str = 84;
               break;
            case 223:
               str = 226;
               break;
            case 224:
               str = 188;
               break;
            case 225:
               str = 240;
               break;
            case 226:
               str = 159;
               break;
            case 227:
               str = 155;
               break;
            case 228:
               str = 109;
               break;
            case 229:
               str = 56;
               break;
            case 230:
               str = 72;
               break;
            case 231:
               str = 80;
               break;
            case 232:
               str = 204;
               break;
            case 233:
               str = 1;
               break;
            case 234:
               str = 219;
               break;
            case 235:
               str = 52;
               break;
            case 236:
               str = 185;
               break;
            case 237:
               str = 242;
               break;
            case 238:
               str = 119;
               break;
            case 239:
               str = 199;
               break;
            case 240:
               str = 76;
               break;
            case 241:
               str = 151;
               break;
            case 242:
               str = 121;
               break;
            case 243:
               str = 130;
               break;
            case 244:
               str = 244;
               break;
            case 245:
               str = 4;
               break;
            case 246:
               str = 70;
               break;
            case 247:
               str = 139;
               break;
            case 248:
               str = 147;
               break;
            case 249:
               str = 26;
               break;
            case 250:
               str = 19;
               break;
            case 251:
               str = 78;
               break;
            case 252:
               str = 180;
               break;
            case 253:
               str = 142;
               break;
            case 254:
               str = 191;
               break;
            default:
               str = 178;
         }

         // Even-position key: the key's low byte minus the table value, wrapped into 0 to 255. For
         // example, key -9986 has low byte 254, so a table value of 100 gives 154.
         int i = (key & 255) - str;
         if (i < 0) {
            i += 256;
         }

         // Odd-position key: bits 8 to 15 of the key minus the same table value, wrapped the same
         // way. For key -9986 those bits are 216, so a table value of 100 gives 116.
         int j = ((key & '\uffff') >>> 8) - str;
         if (j < 0) {
            j += 256;
         }

         // even and odd positions use separate rolling keys
         for (int c = 0; c < chars.length; c++) {
            if (c % 2 == 0) {
               chars[c] = (char) (chars[c] ^ i);
               // Rotates the 8-bit key right by three and mixes in the character just decoded.
               // Each later key at this parity therefore depends on every earlier decoded
               // character of that parity. For example, i = 1 rotates to 32 before the XOR.
               i = ((i >>> 3 | i << 5) ^ chars[c]) & 255;
            } else {
               chars[c] = (char) (chars[c] ^ j);
               // Same update for odd positions, kept independent of the even chain, so changing
               // one parity's key leaves the other parity's characters unaffected.
               j = ((j >>> 3 | j << 5) ^ chars[c]) & 255;
            }
         }

         // Interned and cached, so repeated calls for this id return the same String instance
         // without decoding again.
         decodedStrings[index] = new String(chars).intern();
      }

      return decodedStrings[index];
   }
}
