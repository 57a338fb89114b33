/*
 * Sends a command sender one player's punishment record: the first argument names the player, and
 * an optional second caps how many entries are shown. execute looks the player up, gathers bans,
 * mutes, warnings and kicks from the database into one sorted list, sends a header, then sends one
 * formatted line per entry with state and removal suffixes added. Every literal token it
 * substitutes into messages comes from decode. decode reads a seven-slot table built once in the
 * static initializer and caches each slot's decoded text on first use. The database handle is
 * closed in a finally block, so it is released however the lookup ends.
 */
package welsara;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * Holds no per-call state; the only fields are the static string tables that all instances share.
 */
final class HistoryCommand2 extends AbstractCommand {
   /**
    * Encoded text for the seven slots that decode reads, filled by the static initializer and
    * indexed 0 to 6.
    */
   private static final String[] encodedStrings;
   /**
    * Decoded text kept parallel to encodedStrings; a slot is written the first time decode finds
    * it non-empty and is reused afterwards.
    */
   private static final String[] decodedCache;

   public HistoryCommand2(PlatformPlugin plugin) {
      // The command's name comes from decode: slot -15418 maps to index 6.
      super(decode(-15418, 21155), plugin);
   }

   @Override
   public final void execute(Sender sender, String... args) {
      // Without a player name there is nothing to look up, so only the usage message is sent and
      // no module or database is touched.
      if(args.length == 0) {
         this.sendMessage(sender, Messages.HISTORY_USAGE);
         return;
      }

      String name = args[0];
      MessageFormatter formatter = this.plugin.getModule(MessageFormatter.class);
      PluginCore core = this.plugin.getModule(PluginCore.class);
      // Modules are fetched before the try, so once the handle exists the finally block that
      // closes it covers every later path.
      Database database = this.plugin.getModule(DatabaseModule.class).getDatabase();

      try {
         PlayerData target = database.getPlayer(name);
         // An unknown name ends the command after one message; the finally block still closes the
         // database.
         if(target == null) {
            this.sendMessage(sender, Messages.PLAYER_NOT_FOUND);
            return;
         }

         String uuid = target.getUuid();
         // The four calls pass the same uuid and the same other arguments, differing only in
         // punishment type.
         Collection bans = database.getPunishments(uuid, null, PunishmentType.BAN, false);
         Collection mutes = database.getPunishments(uuid, null, PunishmentType.MUTE, false);
         Collection warnings = database.getPunishments(uuid, null, PunishmentType.WARNING, false);
         Collection kicks = database.getPunishments(uuid, null, PunishmentType.KICK, false);
         // Sized to the sum of the four results so the four addAll calls fit without the list
         // regrowing.
         ArrayList entries = new ArrayList(bans.size() + mutes.size() + warnings.size() + kicks.size());
         entries.addAll(bans);
         entries.addAll(mutes);
         entries.addAll(warnings);
         entries.addAll(kicks);
         // Uses the elements' natural ordering, so Punishment must be comparable; entries of
         // different types interleave by whatever compareTo defines rather than staying grouped by
         // type.
         Collections.sort(entries);
         // Default page size; a non-numeric second argument falls back to it, while a negative one
         // such as -3 parses and later makes the loop run zero times.
         int limit = 10;
         if(args.length >= 2) {
            try {
               limit = Integer.parseInt(args[1]);
            } catch (NumberFormatException ignored) {
               // an invalid limit keeps the default
            }
         }

         // The header shows the requested limit before it is clamped below, so asking for 25 with
         // 12 entries prints 25 in the header but sends 12 lines.
         this.sendMessage(sender, formatter.format(Messages.HISTORY_HEADER.replace(decode(-15423, -3482), target.getName()).replace(decode(-15419, 5985), String.valueOf(limit)), database));
         limit = Math.min(limit, entries.size());
         // Read once so every line's time-relative text is computed against the same moment.
         long now = database.currentTime();

         for(int index = 0; index < limit; ++index) {
            Punishment entry = (Punishment)entries.get(index);
            String entryUuid = entry.getUuid();
            // Skipped entries still use up part of the limit: with limit 10 and two entries
            // lacking a uuid, at most 8 lines are sent.
            if(entryUuid == null) {
               continue;
            }

            // The line template depends on the punishment's type; a second database lookup per
            // entry then resolves the name stored under its uuid.
            Messages message = Messages.forType(entry.getType());
            PlayerData entryPlayer = database.getPlayer(entryUuid);
            if(entryPlayer == null) {
               continue;
            }

            // The date token is filled with the entry's timestamp, read as epoch milliseconds by
            // Date and rendered with the core's date format; the formatter then resolves the
            // remaining text against now.
            String line = formatter.format(entry, message.replace(decode(-15422, -24459), entryPlayer.getName()).replace(decode(-15421, -18142), ((SimpleDateFormat)core.dateFormat.get()).format(new Date(entry.getDate()))), now, database);
            // Only active entries get a suffix telling permanent from temporary; inactive ones
            // keep the base line.
            if(entry.isActive()) {
               StringBuilder builder = (new StringBuilder()).append(line);
               Messages state;
               if(entry.isPermanent()) {
                  state = Messages.HISTORY_ACTIVE_PERMANENT;
               } else {
                  state = Messages.HISTORY_ACTIVE_TEMPORARY;
               }

               line = builder.append(formatter.format(entry, state, now, database)).toString();
            }

            String removedBy = entry.getRemovedBy();
            // equals is called on the decoded value, so a null removedBy simply fails the test
            // instead of throwing.
            if(decode(-15420, 11295).equals(removedBy)) {
               line = line + formatter.format(entry, Messages.HISTORY_REMOVAL_NOTE, now, database);
            }

            if(removedBy != null && !removedBy.startsWith("")) {
               String removerName = formatter.getRemoverName(database, entry);
               // Only bans and mutes receive a removal suffix naming the remover and the player;
               // other types add nothing here.
               if(entry.getType() == PunishmentType.BAN) {
                  line = line + formatter.format(entry, Messages.HISTORY_BAN_REMOVED.replace(decode(-15424, 19529), removerName).replace(decode(-15422, -24459), entryPlayer.getName()), now, database);
               } else if(entry.getType() == PunishmentType.MUTE) {
                  line = line + formatter.format(entry, Messages.HISTORY_MUTE_REMOVED.replace(decode(-15424, 19529), removerName).replace(decode(-15422, -24459), entryPlayer.getName()), now, database);
               }
            }

            // Each entry goes out as a separate message rather than one joined block.
            this.sendMessage(sender, line);
         }
      } finally {
         // Runs whether the try completes, returns early or throws, so the handle is closed before
         // execute exits.
         if(database != null) {
            database.close();
         }
      }
   }

   // Builds the encoded string table read by decode.
   static {

      // Seven slots, matching decodedCache; count runs across both passes, so together they must
      // yield at most seven chunks or the store overflows.
      String[] table = new String[7];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      // Length of the first chunk; later lengths are read from the character that follows each
      // chunk.
      char chunkLength = 12;
      int position = -1;
      int key = 242;
      boolean secondPart = false;

      // With no characters in the data the loop is skipped and every slot stays null, which decode
      // treats as empty.
      if(dataLength != 0)
      while(true) {
         // position starts at -1, so this step lands on 0 for the first chunk: that chunk covers 0
         // to 11, position then sits at 12 where the next length is read, and this step moves the
         // next chunk's start to 13.
         ++position;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int charIndex = 0;

         do {
            int mask;
            // The mask cycles with period seven over the chunk's characters and is combined with
            // the pass's key.
            switch(charIndex % 7) {
            case 0:
               mask = 89;
               break;
            case 1:
               mask = 103;
               break;
            case 2:
               mask = 94;
               break;
            case 3:
               mask = 34;
               break;
            case 4:
               mask = 92;
               break;
            case 5:
               mask = 127;
               break;
            default:
               mask = 156;
               break;
            }

            // XOR with key ^ mask; applying the same value again would restore the input.
            chars[charIndex] = (char)(chars[charIndex] ^ (key ^ mask));
            ++charIndex;
         } while(charIndex < chars.length);

         // Each chunk fills the next slot in order; interning lets equal strings share one
         // instance.
         table[count++] = (new String(chars)).intern();
         position += chunkLength;
         // More data remains in this pass: read the next chunk length and continue.
         if(position < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }

         // The flag limits the loop to two passes; the second uses its own data, a first chunk
         // length of 6 and key 48.
         if(secondPart) {
            break;
         }

         data = "";
         dataLength = ("").length();
         chunkLength = 6;
         position = -1;
         key = 48;
         secondPart = true;
      }

      encodedStrings = table;
      // Starts all null with the same length as the table so indexes line up.
      decodedCache = new String[7];
   }

    // Decodes an entry of the string table once and caches the result.
    private static final String decode(int slot, int salt) {
        // Maps the slot to an index by XOR with 0xFFFFC3C0 and keeping 16 bits: -15418 is
        // 0xFFFFC3C6, giving 6, and -15424 is 0xFFFFC3C0, giving 0. The slots used here land on 0
        // to 6, and any slot outside that range throws ArrayIndexOutOfBoundsException.
        int index = (slot ^ 0xFFFFC3C0) & 0xFFFF;
        // Missing or empty entries return an empty string and are not cached.
        if (encodedStrings[index] == null || encodedStrings[index].isEmpty()) return "";
        // The cache is keyed by index alone, so the salt of the first call decides the stored
        // text; this class pairs each slot with a single salt.
        if (decodedCache[index] == null) {
            char[] data = encodedStrings[index].toCharArray();
            int bias;
            // The bias is chosen from the low byte of the still-encoded first character through a
            // 256-way table, with 255 falling to the default; it must be read before the loop
            // rewrites data[0].
            switch (data[0] & 0xFF) {
                case 0: bias = 32; break;
                case 1: bias = 216; break;
                case 2: bias = 57; break;
                case 3: bias = 88; break;
                case 4: bias = 113; break;
                case 5: bias = 85; break;
                case 6: bias = 6; break;
                case 7: bias = 38; break;
                case 8: bias = 90; break;
                case 9: bias = 241; break;
                case 10: bias = 103; break;
                case 11: bias = 222; break;
                case 12: bias = 140; break;
                case 13: bias = 176; break;
                case 14: bias = 252; break;
                case 15: bias = 134; break;
                case 16: bias = 186; break;
                case 17: bias = 54; break;
                case 18: bias = 35; break;
                case 19: bias = 33; break;
                case 20: bias = 170; break;
                case 21: bias = 238; break;
                case 22: bias = 36; break;
                case 23: bias = 135; break;
                case 24: bias = 3; break;
                case 25: bias = 150; break;
                case 26: bias = 227; break;
                case 27: bias = 196; break;
                case 28: bias = 190; break;
                case 29: bias = 8; break;
                case 30: bias = 187; break;
                case 31: bias = 127; break;
                case 32: bias = 175; break;
                case 33: bias = 192; break;
                case 34: bias = 65; break;
                case 35: bias = 223; break;
                case 36: bias = 191; break;
                case 37: bias = 233; break;
                case 38: bias = 53; break;
                case 39: bias = 215; break;
                case 40: bias = 211; break;
                case 41: bias = 13; break;
                case 42: bias = 75; break;
                case 43: bias = 160; break;
                case 44: bias = 181; break;
                case 45: bias = 198; break;
                case 46: bias = 107; break;
                case 47: bias = 147; break;
                case 48: bias = 77; break;
                case 49: bias = 144; break;
                case 50: bias = 237; break;
                case 51: bias = 116; break;
                case 52: bias = 210; break;
                case 53: bias = 55; break;
                case 54: bias = 31; break;
                case 55: bias = 209; break;
                case 56: bias = 168; break;
                case 57: bias = 44; break;
                case 58: bias = 69; break;
                case 59: bias = 157; break;
                case 60: bias = 115; break;
                case 61: bias = 1; break;
                case 62: bias = 112; break;
                case 63: bias = 52; break;
                case 64: bias = 94; break;
                case 65: bias = 76; break;
                case 66: bias = 132; break;
                case 67: bias = 74; break;
                case 68: bias = 249; break;
                case 69: bias = 14; break;
                case 70: bias = 207; break;
                case 71: bias = 84; break;
                case 72: bias = 130; break;
                case 73: bias = 46; break;
                case 74: bias = 48; break;
                case 75: bias = 51; break;
                case 76: bias = 212; break;
                case 77: bias = 62; break;
                case 78: bias = 47; break;
                case 79: bias = 203; break;
                case 80: bias = 64; break;
                case 81: bias = 145; break;
                case 82: bias = 151; break;
                case 83: bias = 148; break;
                case 84: bias = 183; break;
                case 85: bias = 40; break;
                case 86: bias = 141; break;
                case 87: bias = 93; break;
                case 88: bias = 71; break;
                case 89: bias = 18; break;
                case 90: bias = 240; break;
                case 91: bias = 206; break;
                case 92: bias = 11; break;
                case 93: bias = 255; break;
                case 94: bias = 25; break;
                case 95: bias = 161; break;
                case 96: bias = 4; break;
                case 97: bias = 162; break;
                case 98: bias = 234; break;
                case 99: bias = 242; break;
                case 100: bias = 219; break;
                case 101: bias = 182; break;
                case 102: bias = 122; break;
                case 103: bias = 91; break;
                case 104: bias = 34; break;
                case 105: bias = 78; break;
                case 106: bias = 29; break;
                case 107: bias = 159; break;
                case 108: bias = 2; break;
                case 109: bias = 70; break;
                case 110: bias = 12; break;
                case 111: bias = 92; break;
                case 112: bias = 156; break;
                case 113: bias = 204; break;
                case 114: bias = 98; break;
                case 115: bias = 26; break;
                case 116: bias = 254; break;
                case 117: bias = 138; break;
                case 118: bias = 37; break;
                case 119: bias = 23; break;
                case 120: bias = 226; break;
                case 121: bias = 109; break;
                case 122: bias = 243; break;
                case 123: bias = 189; break;
                case 124: bias = 246; break;
                case 125: bias = 131; break;
                case 126: bias = 166; break;
                case 127: bias = 100; break;
                case 128: bias = 17; break;
                case 129: bias = 251; break;
                case 130: bias = 225; break;
                case 131: bias = 200; break;
                case 132: bias = 19; break;
                case 133: bias = 119; break;
                case 134: bias = 101; break;
                case 135: bias = 49; break;
                case 136: bias = 67; break;
                case 137: bias = 139; break;
                case 138: bias = 184; break;
                case 139: bias = 108; break;
                case 140: bias = 97; break;
                case 141: bias = 153; break;
                case 142: bias = 104; break;
                case 143: bias = 232; break;
                case 144: bias = 118; break;
                case 145: bias = 193; break;
                case 146: bias = 60; break;
                case 147: bias = 0; break;
                case 148: bias = 83; break;
                case 149: bias = 218; break;
                case 150: bias = 68; break;
                case 151: bias = 236; break;
                case 152: bias = 81; break;
                case 153: bias = 137; break;
                case 154: bias = 129; break;
                case 155: bias = 120; break;
                case 156: bias = 178; break;
                case 157: bias = 152; break;
                case 158: bias = 194; break;
                case 159: bias = 128; break;
                case 160: bias = 58; break;
                case 161: bias = 123; break;
                case 162: bias = 133; break;
                case 163: bias = 235; break;
                case 164: bias = 30; break;
                case 165: bias = 21; break;
                case 166: bias = 172; break;
                case 167: bias = 42; break;
                case 168: bias = 15; break;
                case 169: bias = 45; break;
                case 170: bias = 229; break;
                case 171: bias = 195; break;
                case 172: bias = 220; break;
                case 173: bias = 99; break;
                case 174: bias = 27; break;
                case 175: bias = 180; break;
                case 176: bias = 95; break;
                case 177: bias = 167; break;
                case 178: bias = 142; break;
                case 179: bias = 155; break;
                case 180: bias = 41; break;
                case 181: bias = 24; break;
                case 182: bias = 72; break;
                case 183: bias = 102; break;
                case 184: bias = 208; break;
                case 185: bias = 213; break;
                case 186: bias = 221; break;
                case 187: bias = 87; break;
                case 188: bias = 50; break;
                case 189: bias = 28; break;
                case 190: bias = 61; break;
                case 191: bias = 10; break;
                case 192: bias = 202; break;
                case 193: bias = 205; break;
                case 194: bias = 7; break;
                case 195: bias = 247; break;
                case 196: bias = 66; break;
                case 197: bias = 124; break;
                case 198: bias = 111; break;
                case 199: bias = 63; break;
                case 200: bias = 56; break;
                case 201: bias = 79; break;
                case 202: bias = 239; break;
                case 203: bias = 89; break;
                case 204: bias = 244; break;
                case 205: bias = 146; break;
                case 206: bias = 117; break;
                case 207: bias = 5; break;
                case 208: bias = 136; break;
                case 209: bias = 165; break;
                case 210: bias = 73; break;
                case 211: bias = 125; break;
                case 212: bias = 110; break;
                case 213: bias = 82; break;
                case 214: bias = 80; break;
                case 215: bias = 201; break;
                case 216: bias = 169; break;
                case 217: bias = 185; break;
                case 218: bias = 121; break;
                case 219: bias = 197; break;
                case 220: bias = 43; break;
                case 221: bias = 16; break;
                case 222: bias = 173; break;
                case 223: bias = 158; break;
                case 224: bias = 177; break;
                case 225: bias = 149; break;
                case 226: bias = 86; break;
                case 227: bias = 143; break;
                case 228: bias = 9; break;
                case 229: bias = 154; break;
                case 230: bias = 199; break;
                case 231: bias = 231; break;
                case 232: bias = 106; break;
                case 233: bias = 250; break;
                case 234: bias = 126; break;
                case 235: bias = 248; break;
                case 236: bias = 163; break;
                case 237: bias = 224; break;
                case 238: bias = 114; break;
                case 239: bias = 217; break;
                case 240: bias = 59; break;
                case 241: bias = 164; break;
                case 242: bias = 174; break;
                case 243: bias = 228; break;
                case 244: bias = 230; break;
                case 245: bias = 245; break;
                case 246: bias = 105; break;
                case 247: bias = 20; break;
                case 248: bias = 39; break;
                case 249: bias = 179; break;
                case 250: bias = 96; break;
                case 251: bias = 22; break;
                case 252: bias = 171; break;
                case 253: bias = 214; break;
                case 254: bias = 253; break;
                default: bias = 188; break;
            }
            // Two 8-bit keys come from the salt's bytes less the bias, modulo 256: salt 21155 is
            // 0x52A3, so k1 starts from 163 and k2 from 82, each minus the bias.
            int k1 = ((salt & 255) - bias) & 255;
            int k2 = (((salt & 65535) >>> 8) - bias) & 255;
            for (int i = 0; i < data.length; i++) {
                // Even positions use k1 and odd positions k2, so the two streams advance
                // independently.
                if (i % 2 == 0) {
                    data[i] = (char)(data[i] ^ k1);
                    // Rotates the key right by three within eight bits (1 becomes 32), then mixes
                    // in the just-decoded character, so each key depends on all earlier output of
                    // its stream.
                    k1 = ((k1 >>> 3) | (k1 << 5)) & 255;
                    k1 = (k1 ^ data[i]) & 255;
                } else {
                    data[i] = (char)(data[i] ^ k2);
                    k2 = ((k2 >>> 3) | (k2 << 5)) & 255;
                    k2 = (k2 ^ data[i]) & 255;
                }
            }
            // Stored once; later calls for this index return the cached string without decoding.
            decodedCache[index] = new String(data).intern();
        }
        return decodedCache[index];
    }

}
