/*
 * Notifies one online player of their unexpired warnings when run, then logs a summary line. run
 * scans the platform's online players for the one whose UUID string equals target, opens a
 * database, loads that target's warnings in scope and drops expired ones. If any remain, it sends
 * a header, marks the target notified and sends one entry per warning, closing the database on
 * every exit from the try. The log text and one of its arguments come from decryptString, which
 * reads slots filled once by the static initializer and caches each result on first use.
 */
package welsara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import lombok.SneakyThrows;

/**
 * Sends the online player matching the target their pending punishments that are not expired, and logs how many were shown.
 */
final class PendingWarningsTask implements Runnable {

    /**
     * Shared formatter; it also gives run access to the platform, the plugin logger and the
     * database module.
     */
    protected final transient MessageFormatter formatter;
    /**
     * Compared against each online player's UUID in string form, and passed as the key for both
     * the punishment query and markNotified, so it must use the same text form as UUID.toString
     * for any player to match.
     */
    protected final transient String target;
    /**
     * Passed unchanged to the punishment query to narrow which warnings are loaded.
     */
    protected final transient String scope;

    /**
     * Only stores the three values; nothing is looked up until run.
     */
    PendingWarningsTask(final MessageFormatter formatter, final String target, final String scope) {
        this.formatter = formatter;
        this.target = target;
        this.scope = scope;
    }

    /**
     * Handles at most one player, the first whose UUID matches target; once found, the method
     * returns after that player whatever the outcome, and if none is online it returns without
     * opening a database. SneakyThrows lets checked exceptions from the database calls leave run
     * without being declared.
     */
    @Override
    @SneakyThrows
    public final void run() {
        Sender[] players = MessageFormatter.getPlatform(this.formatter).getOnlinePlayers();

        // Manual index loop; i$ advances only on a mismatch, because every match ends in a return.
        int i$ = 0, len$ = players.length;
        while (i$ < len$) {

            Sender player = players[i$];

            if (!player.getUuid().toString().equals(this.target)) {
                ++i$;
                continue;
            }

            // Obtained outside the try, so if getDatabase itself throws there is nothing to close;
            // from here on, finally closes it on each early return and on any exception.
            Database database = this.formatter.databaseModule.getDatabase();
            try {
                // Only WARNING entries for this target and scope are requested; the boolean flag
                // is passed as given.
                List<Punishment> list = database.getPunishments(this.target, this.scope, PunishmentType.WARNING, true);

                // An empty result ends the task before anything is copied or sent, and
                // markNotified is not called.
                boolean shouldNotify = list.size() != 0;
                if (!shouldNotify) {
                    return;
                }

                // Copied into an ArrayList so the iterator below can remove entries without
                // depending on whether the returned list supports removal.
                list = new ArrayList<Punishment>(list);
                if (list.isEmpty()) {
                    return;
                }
                // Removal goes through the iterator so the list can shrink mid-loop without a
                // ConcurrentModificationException; for example three warnings with one expired
                // leave two.
                for (Iterator<Punishment> iterator = list.iterator(); iterator.hasNext();) {
                    final Punishment punishment = iterator.next();
                    if (punishment.isExpired()) {
                        iterator.remove();
                    }
                }

                // If every warning was expired, the player gets no header and is not marked
                // notified.
                shouldNotify = !list.isEmpty();
                if (!shouldNotify) {
                    return;
                }

                // The header is sent before markNotified and the entries only after it, so a
                // failure in markNotified leaves the player with the header alone.
                AbstractCommand.sendMessage(player, this.formatter.format(Messages.PENDING_HEADER, database));
                database.markNotified(this.target);

                // Read once so every entry is formatted against the same time value rather than
                // one that drifts per line.
                long currentTime = database.currentTime();
                for (Punishment punishment : list) {
                    AbstractCommand.sendMessage(player, this.formatter.format(punishment, Messages.PENDING_ENTRY, currentTime, database));
                }

                int size = list.size();
                Logger logger = MessageFormatter.getPlugin(this.formatter).getLogger();

                // Format text for the log line comes from slot 0; the ids -25999, -26000 and
                // -25997 map to slots 0, 1 and 2 inside decryptString.
                String format = decryptString(-25999, -27722);

                Object[] args = new Object[3];
                args[0] = player.getDisplayName();
                args[1] = size;
                // The third argument depends only on whether exactly one warning remained: size 1
                // takes slot 1, and any other count, such as 2, takes slot 2.
                args[2] = size == 1 ? decryptString(-26000, -3835) : decryptString(-25997, -25851);

                // Logged after all messages are sent, with display name, count and the chosen text
                // filling the format in that order.
                logger.info(String.format(format, args));
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            // Reached only when the whole notification completed; it stops the scan so no later
            // player is examined.
            return;
        }
    }

    /**
     * Three slots filled by the static initializer, indexed by the slot decryptString derives from
     * its id.
     */
    private static final String[] encryptedStrings;
    /**
     * Filled per slot on the first decryptString call; a slot's cached value is reused for every
     * later call with the same slot, whatever seed is passed.
     */
    private static final String[] stringCache;

    static {

        // Unpacks a packed string into up to three chunks: the first chunk is delta characters
        // long, each later chunk is preceded by one character whose value is that chunk's length,
        // and parsing stops once index reaches position.
        final String string = "";
        final String[] strings = new String[3];
        int stringsCount = 0;
        final int position = "".length();
        char delta = '\u0015';
        int index = -1;
        // The loop runs only when position is positive; index starts at -1 and is incremented
        // before each substring, which skips the length character read at the end of the previous
        // pass.
        if (position > 0) while (true) {
            index++;
            final char[] chars = string.substring(index, index + delta).toCharArray();
            int j = 0;
            // A do-while runs at least once, so every chunk must hold at least one character or
            // chars[0] would be out of bounds.
            do {
                final int key;
                // Each character is XORed with a mask from a cycle of seven keys chosen by its
                // position in the chunk, restarting at position 0 for every chunk.
                switch (j % 7) {
                case 0: key = 243; break;
                case 1: key = 84; break;
                case 2: key = 138; break;
                case 3: key = 159; break;
                case 4: key = 121; break;
                case 5: key = 251; break;
                default: key = 183; break;
                }
                chars[j] = (char) (chars[j] ^ (175 ^ key));
                j++;
            } while (j < chars.length);

            final String result = new String(chars).intern();
            // strings has three slots, so the packed data must hold at most three chunks.
            strings[stringsCount++] = result;
            index += delta;
            if (index >= position) {
                break;
            }
            // The character right after a chunk gives the next chunk's length; the index++ at the
            // top of the loop then steps past it.
            delta = string.charAt(index);
        }
        // Slots beyond the chunks parsed stay null, which decryptString treats as empty.
        encryptedStrings = strings;
        // Same length as encryptedStrings so one slot index serves both arrays.
        stringCache = new String[3];
    }

    /**
     * Decrypts and caches one of the encrypted strings of this class.
     */
    @SuppressWarnings("all")
    private static final String decryptString(final int id, final int seed) {
        // Maps id to an array slot by XOR and keeping the low 16 bits: -25999 is 0x9A71 in those
        // bits, giving slot 0, while -26000 and -25997 give 1 and 2; any id must map into 0 to 2
        // or the array access throws.
        final int slot = (id ^ 0xFFFF9A71) & 0xFFFF;
        // A missing or empty slot yields an empty string and is never cached.
        if (encryptedStrings[slot] == null || encryptedStrings[slot].isEmpty()) return "";
        if (stringCache[slot] == null) {
            final char[] chars = encryptedStrings[slot].toCharArray();
            final int offset;
            // The low byte of the first stored character picks an offset from a 256-entry table;
            // default covers 255, the only value the cases leave.
            switch (chars[0] & 0xFF) {
            case 0: offset = 253; break;
            case 1: offset = 164; break;
            case 2: offset = 140; break;
            case 3: offset = 209; break;
            case 4: offset = 123; break;
            case 5: offset = 1; break;
            case 6: offset = 240; break;
            case 7: offset = 111; break;
            case 8: offset = 30; break;
            case 9: offset = 224; break;
            case 10: offset = 103; break;
            case 11: offset = 77; break;
            case 12: offset = 47; break;
            case 13: offset = 25; break;
            case 14: offset = 28; break;
            case 15: offset = 105; break;
            case 16: offset = 233; break;
            case 17: offset = 65; break;
            case 18: offset = 241; break;
            case 19: offset = 219; break;
            case 20: offset = 168; break;
            case 21: offset = 60; break;
            case 22: offset = 251; break;
            case 23: offset = 175; break;
            case 24: offset = 227; break;
            case 25: offset = 197; break;
            case 26: offset = 83; break;
            case 27: offset = 6; break;
            case 28: offset = 76; break;
            case 29: offset = 112; break;
            case 30: offset = 41; break;
            case 31: offset = 132; break;
            case 32: offset = 73; break;
            case 33: offset = 176; break;
            case 34: offset = 114; break;
            case 35: offset = 32; break;
            case 36: offset = 107; break;
            case 37: offset = 61; break;
            case 38: offset = 98; break;
            case 39: offset = 222; break;
            case 40: offset = 206; break;
            case 41: offset = 196; break;
            case 42: offset = 226; break;
            case 43: offset = 212; break;
            case 44: offset = 130; break;
            case 45: offset = 122; break;
            case 46: offset = 166; break;
            case 47: offset = 141; break;
            case 48: offset = 150; break;
            case 49: offset = 201; break;
            case 50: offset = 194; break;
            case 51: offset = 218; break;
            case 52: offset = 189; break;
            case 53: offset = 223; break;
            case 54: offset = 45; break;
            case 55: offset = 80; break;
            case 56: offset = 146; break;
            case 57: offset = 128; break;
            case 58: offset = 163; break;
            case 59: offset = 188; break;
            case 60: offset = 147; break;
            case 61: offset = 97; break;
            case 62: offset = 144; break;
            case 63: offset = 23; break;
            case 64: offset = 117; break;
            case 65: offset = 183; break;
            case 66: offset = 142; break;
            case 67: offset = 71; break;
            case 68: offset = 46; break;
            case 69: offset = 72; break;
            case 70: offset = 153; break;
            case 71: offset = 192; break;
            case 72: offset = 134; break;
            case 73: offset = 24; break;
            case 74: offset = 63; break;
            case 75: offset = 208; break;
            case 76: offset = 91; break;
            case 77: offset = 42; break;
            case 78: offset = 29; break;
            case 79: offset = 243; break;
            case 80: offset = 191; break;
            case 81: offset = 252; break;
            case 82: offset = 21; break;
            case 83: offset = 237; break;
            case 84: offset = 85; break;
            case 85: offset = 173; break;
            case 86: offset = 20; break;
            case 87: offset = 220; break;
            case 88: offset = 96; break;
            case 89: offset = 108; break;
            case 90: offset = 181; break;
            case 91: offset = 52; break;
            case 92: offset = 195; break;
            case 93: offset = 102; break;
            case 94: offset = 59; break;
            case 95: offset = 203; break;
            case 96: offset = 200; break;
            case 97: offset = 100; break;
            case 98: offset = 255; break;
            case 99: offset = 101; break;
            case 100: offset = 232; break;
            case 101: offset = 215; break;
            case 102: offset = 87; break;
            case 103: offset = 62; break;
            case 104: offset = 225; break;
            case 105: offset = 31; break;
            case 106: offset = 148; break;
            case 107: offset = 50; break;
            case 108: offset = 238; break;
            case 109: offset = 27; break;
            case 110: offset = 16; break;
            case 111: offset = 235; break;
            case 112: offset = 113; break;
            case 113: offset = 157; break;
            case 114: offset = 143; break;
            case 115: offset = 211; break;
            case 116: offset = 39; break;
            case 117: offset = 136; break;
            case 118: offset = 179; break;
            case 119: offset = 34; break;
            case 120: offset = 55; break;
            case 121: offset = 64; break;
            case 122: offset = 38; break;
            case 123: offset = 131; break;
            case 124: offset = 10; break;
            case 125: offset = 205; break;
            case 126: offset = 48; break;
            case 127: offset = 133; break;
            case 128: offset = 12; break;
            case 129: offset = 125; break;
            case 130: offset = 135; break;
            case 131: offset = 245; break;
            case 132: offset = 242; break;
            case 133: offset = 154; break;
            case 134: offset = 210; break;
            case 135: offset = 84; break;
            case 136: offset = 3; break;
            case 137: offset = 129; break;
            case 138: offset = 8; break;
            case 139: offset = 95; break;
            case 140: offset = 236; break;
            case 141: offset = 44; break;
            case 142: offset = 170; break;
            case 143: offset = 88; break;
            case 144: offset = 185; break;
            case 145: offset = 167; break;
            case 146: offset = 17; break;
            case 147: offset = 152; break;
            case 148: offset = 254; break;
            case 149: offset = 137; break;
            case 150: offset = 67; break;
            case 151: offset = 249; break;
            case 152: offset = 145; break;
            case 153: offset = 217; break;
            case 154: offset = 158; break;
            case 155: offset = 174; break;
            case 156: offset = 118; break;
            case 157: offset = 138; break;
            case 158: offset = 149; break;
            case 159: offset = 239; break;
            case 160: offset = 230; break;
            case 161: offset = 199; break;
            case 162: offset = 40; break;
            case 163: offset = 248; break;
            case 164: offset = 221; break;
            case 165: offset = 36; break;
            case 166: offset = 99; break;
            case 167: offset = 7; break;
            case 168: offset = 68; break;
            case 169: offset = 198; break;
            case 170: offset = 18; break;
            case 171: offset = 11; break;
            case 172: offset = 26; break;
            case 173: offset = 119; break;
            case 174: offset = 124; break;
            case 175: offset = 35; break;
            case 176: offset = 94; break;
            case 177: offset = 78; break;
            case 178: offset = 89; break;
            case 179: offset = 109; break;
            case 180: offset = 244; break;
            case 181: offset = 104; break;
            case 182: offset = 110; break;
            case 183: offset = 127; break;
            case 184: offset = 33; break;
            case 185: offset = 165; break;
            case 186: offset = 54; break;
            case 187: offset = 75; break;
            case 188: offset = 56; break;
            case 189: offset = 82; break;
            case 190: offset = 184; break;
            case 191: offset = 49; break;
            case 192: offset = 190; break;
            case 193: offset = 79; break;
            case 194: offset = 116; break;
            case 195: offset = 214; break;
            case 196: offset = 69; break;
            case 197: offset = 171; break;
            case 198: offset = 202; break;
            case 199: offset = 51; break;
            case 200: offset = 37; break;
            case 201: offset = 70; break;
            case 202: offset = 19; break;
            case 203: offset = 180; break;
            case 204: offset = 4; break;
            case 205: offset = 161; break;
            case 206: offset = 74; break;
            case 207: offset = 126; break;
            case 208: offset = 66; break;
            case 209: offset = 2; break;
            case 210: offset = 159; break;
            case 211: offset = 213; break;
            case 212: offset = 14; break;
            case 213: offset = 0; break;
            case 214: offset = 178; break;
            case 215: offset = 162; break;
            case 216: offset = 151; break;
            case 217: offset = 231; break;
            case 218: offset = 58; break;
            case 219: offset = 13; break;
            case 220: offset = 207; break;
            case 221: offset = 57; break;
            case 222: offset = 9; break;
            case 223: offset = 187; break;
            case 224: offset = 160; break;
            case 225: offset = 228; break;
            case 226: offset = 250; break;
            case 227: offset = 186; break;
            case 228: offset = 229; break;
            case 229: offset = 234; break;
            case 230: offset = 216; break;
            case 231: offset = 139; break;
            case 232: offset = 172; break;
            case 233: offset = 93; break;
            case 234: offset = 246; break;
            case 235: offset = 121; break;
            case 236: offset = 90; break;
            case 237: offset = 156; break;
            case 238: offset = 86; break;
            case 239: offset = 5; break;
            case 240: offset = 92; break;
            case 241: offset = 155; break;
            case 242: offset = 247; break;
            case 243: offset = 115; break;
            case 244: offset = 120; break;
            case 245: offset = 193; break;
            case 246: offset = 22; break;
            case 247: offset = 15; break;
            case 248: offset = 204; break;
            case 249: offset = 43; break;
            case 250: offset = 106; break;
            case 251: offset = 53; break;
            case 252: offset = 81; break;
            case 253: offset = 177; break;
            case 254: offset = 169; break;
            default: offset = 182;
            }
            // keyA is the seed's low byte minus offset, wrapped into 0 to 255, and keyB uses the
            // next byte; for seed -27722 the low 16 bits are 0x93B6, so keyA starts from 182 and
            // keyB from 147 before offset is subtracted.
            int keyA = (seed & 0xFF) - offset;
            if (keyA < 0) {
                keyA += 256;
            }
            int keyB = ((seed & 0xFFFF) >>> 8) - offset;
            if (keyB < 0) {
                keyB += 256;
            }
            // Even positions use keyA and odd ones keyB; after each step the key becomes the
            // decoded character XOR the old key rotated right by three bits within a byte, so each
            // character's result depends on every earlier one of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ keyA);
                    keyA = (chars[i] ^ (keyA >>> 3 | (keyA << 5))) & 0xFF;
                }
                else {
                    chars[i] = (char)(chars[i] ^ keyB);
                    keyB = (chars[i] ^ (keyB >>> 3 | (keyB << 5))) & 0xFF;
                }
            }
            // Interned and stored so later calls for this slot skip decoding entirely.
            stringCache[slot] = new String(chars).intern();
        }
        return stringCache[slot];
    }
}
