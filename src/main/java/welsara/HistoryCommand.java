/*
 * Runs a moderation command that lists one player's punishment history. `execute` looks the player
 * up, gathers bans, mutes, kicks and warnings into one sorted list, then sends a header followed
 * by one line per punishment, up to a limit. Each line can gain suffixes for active status and for
 * who removed it. Literal texts such as the command name and placeholder keys come from `decode`,
 * which reads the `strings` table filled by the static initializer and keeps each decoded result
 * in `cache`. The database handle is closed in a `finally` block on every path after it is
 * obtained.
 */
package welsara;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A command whose name is produced by `decode` in the constructor; class initialisation has filled
 * both tables before that first call.
 */
final class HistoryCommand extends AbstractCommand {
	public HistoryCommand(PlatformPlugin plugin) {
		super(decode(20385, -26874), plugin);
	}

	@Override
	public final void execute(Sender sender, String... args) {
		// With no arguments the usage text is sent before any module or database access, so
		// nothing needs closing.
		if(args.length == 0) {
			sendMessage(sender, Messages.HISTORY_USAGE);
			return;
		}
		
		MessageFormatter formatter = plugin.getModule(MessageFormatter.class);
		PluginCore core = plugin.getModule(PluginCore.class);
		// The database is fetched outside the `try`, so a failure here skips the `finally` and
		// there is nothing to close.
		Database db = plugin.getModule(DatabaseModule.class).getDatabase();

		try {
			// Read once so every entry below is formatted against the same instant.
			long now = db.currentTime();
			PlayerData recipient = db.getPlayer(args[0]);

			// An unknown name sends a message and returns, and the `finally` below still closes
			// the database.
			if(recipient == null) {
				sendMessage(sender, Messages.PLAYER_NOT_FOUND);
				return;
			}
			
			// The four queries differ only in type, so each punishment kind is fetched separately
			// and merged below.
			Collection<Punishment> bans = db.getPunishments(recipient.getUuid(), null, PunishmentType.BAN, false);
			Collection<Punishment> mutes = db.getPunishments(recipient.getUuid(), null, PunishmentType.MUTE, false);
			Collection<Punishment> kicks = db.getPunishments(recipient.getUuid(), null, PunishmentType.KICK, false);
			Collection<Punishment> warns = db.getPunishments(recipient.getUuid(), null, PunishmentType.WARNING, false);

			// Presized to the combined count so the four `addAll` calls never grow the list.
			List<Punishment> punishments = new ArrayList<Punishment>(bans.size() + mutes.size() + kicks.size() + warns.size());
			punishments.addAll(bans);
			punishments.addAll(mutes);
			punishments.addAll(kicks);
			punishments.addAll(warns);
			// Uses the natural ordering of `Punishment`, so entries of different types are
			// interleaved by whatever `compareTo` defines rather than grouped by type.
			Collections.sort(punishments);

			// Example: "Steve 3" with 12 entries prints 3, and "Steve abc" falls back to 10. A
			// zero or negative number parses fine and prints no entries.
			int limit = 10;
			if(args.length >= 2) {
				try {
					limit = Integer.parseInt(args[1]);
				} catch(NumberFormatException ignored) {
					// not a number: keep the default limit
				}
			}
			// The header shows the requested limit before clamping, so "Steve 50" with 12 entries
			// still shows 50 in the header.
			sendMessage(sender, formatter.format(Messages.HISTORY_HEADER
				.replace(decode(20389, -24202), recipient.getName())
				.replace(decode(20391, 29196), String.valueOf(limit)), db));
			
			// Clamping keeps `get(i)` inside the list; for example a limit of 50 with 12 entries
			// loops 12 times.
			limit = Math.min(limit, punishments.size());
			
			for(int i=0; i < limit; ++i) {
				Punishment p = punishments.get(i);
				
				// The template is picked by punishment type, and two placeholders are filled
				// before formatting. `getDate()` is treated as epoch milliseconds by `Date`, and
				// the cast throws `ClassCastException` if `dateFormat.get()` returns another
				// format type.
				String msg = formatter.format(p, Messages.forType(p.getType())
					.replace(decode(20384, 2568), recipient.getName())
					.replace(decode(20386, -28743), ((SimpleDateFormat)core.dateFormat.get())
					.format(new Date(p.getDate()))), now, db);
				
				// Only active punishments get a status suffix: permanent ones get the SET text,
				// timed ones the UNSET text.
				if(p.isActive()) {
					msg += p.isPermanent() ? formatter.format(p, Messages.HISTORY_STATUS_SET, now, db) : formatter.format(p, Messages.HISTORY_STATUS_UNSET, now, db);
				}
				
				String operator = p.getRemovedBy();
				// Calling `equals` on the decoded constant means a null `removedBy` simply fails
				// the match instead of throwing.
				if(decode(20387, 7149).equals(operator)) {
					msg += formatter.format(p, Messages.HISTORY_OPERATOR_MATCH, now, db);
				}

				if(operator != null && !operator.startsWith("")) {
					operator = formatter.getOperatorName(db, p);
					if(core.isDebugEnabled()) {
						core.log(decode(20390, 22049) + operator);
					}
					if(p.getType() == PunishmentType.BAN) {
						msg += formatter.format(p, Messages.HISTORY_BAN_OPERATOR
							.replace(decode(20388, 3972), operator)
							.replace(decode(20384, 2568), recipient.getName()), now, db);
					} else if(p.getType() == PunishmentType.MUTE) {
						msg += formatter.format(p, Messages.HISTORY_MUTE_OPERATOR
							.replace(decode(20388, 3972), operator)
							.replace(decode(20384, 2568), recipient.getName()), now, db);
					}
				}
				
				sendMessage(sender, msg);
			}
		} finally {
			// Runs on the early return for an unknown player as well as after the loop.
			if(db != null) db.close();
		}
	}

	/**
	 * Holds the raw entries in the order the initializer reads them; `decode` turns a call key
	 * into an index into this array.
	 */
	private static final transient String[] strings = new java.lang.String[8];
	// Fills the string table from two encoded blocks; each entry is prefixed by its length.
	static {
		String string = "";
		int length = string.length();
		int stringIndex = 0;
		int charIndex = -1;
		char state = 5;
		int seed = 57;
		boolean second = false;
		// The loop runs only for a non-empty block.
		if(length != 0)
		while(true) {
			// `charIndex` is pre-incremented before the end bound is computed, so this takes
			// exactly `state` characters. Example: from -1 with state 5 it takes 0 to 5, the
			// length character sits at 5, and the next entry starts at 6.
			String key = string.substring(++charIndex, charIndex + state);
			char[] chars = key.toCharArray();
			int offset = 0;
			do {
				// Each character is XORed with the block seed and one of seven constants, chosen
				// in turn by position modulo 7.
				chars[offset] ^= seed ^ (offset % 7 == 0 ? 97 : offset % 7 == 1 ? 39 : offset % 7 == 2 ? 65 : offset % 7 == 3 ? 122 : offset % 7 == 4 ? 24 : offset % 7 == 5 ? 188 : 169);
				++offset;
			} while(offset < chars.length);

			// Entries fill the array in order, so more than 8 entries across both blocks would
			// throw `ArrayIndexOutOfBoundsException`.
			strings[stringIndex++] = new String(chars).intern();
			if((charIndex += state) < length) {
				// The character after an entry gives the length of the next entry, which the next
				// `++charIndex` then skips over.
				state = string.charAt(charIndex);
				continue;
			}

			// After the second block is consumed the initializer stops; the first time here it
			// switches to the second block with its own seed and initial length.
			if(second) break;

			string = "";
			length = string.length();
			state = 12;
			charIndex = -1;
			seed = 66;
			second = true;
		}

	}

	// Decodes a table entry once and caches the result.
	private static final String decode(int key, int seed) {
		// Example: 20385 is 0x4FA1, and XOR with 0x4FA2 gives index 3. Every key used in this
		// class, 20384 to 20391, maps onto indices 0 to 7.
		int stringIndex = (key ^ 0x4fa2) & 0xFFFF;
		// A missing or empty entry yields "" and is not cached, so it is rechecked on each call.
		if(strings[stringIndex] == null || strings[stringIndex].isEmpty()) return "";
		// The cache is keyed by index only, so the seed passed on the first call for an index
		// decides the result for all later calls. Each index here is always called with the same
		// seed.
		if(cache[stringIndex] == null) {
			char[] chars = strings[stringIndex].toCharArray();
			// The low byte of the first character selects a per-entry byte key; the parameter
			// `key` is reused for it because the index is already computed.
			switch(chars[0] & 0xFF) {
				case 0: { key = 14; break; }
				case 1: { key = 221; break; }
				case 2: { key = 38; break; }
				case 3: { key = 94; break; }
				case 4: { key = 173; break; }
				case 5: { key = 85; break; }
				case 6: { key = 186; break; }
				case 7: { key = 148; break; }
				case 8: { key = 47; break; }
				case 9: { key = 207; break; }
				case 10: { key = 169; break; }
				case 11: { key = 40; break; }
				case 12: { key = 52; break; }
				case 13: { key = 60; break; }
				case 14: { key = 67; break; }
				case 15: { key = 210; break; }
				case 16: { key = 171; break; }
				case 17: { key = 129; break; }
				case 18: { key = 215; break; }
				case 19: { key = 183; break; }
				case 20: { key = 227; break; }
				case 21: { key = 249; break; }
				case 22: { key = 180; break; }
				case 23: { key = 1; break; }
				case 24: { key = 165; break; }
				case 25: { key = 185; break; }
				case 26: { key = 239; break; }
				case 27: { key = 124; break; }
				case 28: { key = 6; break; }
				case 29: { key = 43; break; }
				case 30: { key = 246; break; }
				case 31: { key = 99; break; }
				case 32: { key = 153; break; }
				case 33: { key = 134; break; }
				case 34: { key = 42; break; }
				case 35: { key = 230; break; }
				case 36: { key = 224; break; }
				case 37: { key = 156; break; }
				case 38: { key = 4; break; }
				case 39: { key = 138; break; }
				case 40: { key = 118; break; }
				case 41: { key = 157; break; }
				case 42: { key = 28; break; }
				case 43: { key = 168; break; }
				case 44: { key = 19; break; }
				case 45: { key = 163; break; }
				case 46: { key = 131; break; }
				case 47: { key = 203; break; }
				case 48: { key = 27; break; }
				case 49: { key = 48; break; }
				case 50: { key = 238; break; }
				case 51: { key = 36; break; }
				case 52: { key = 119; break; }
				case 53: { key = 128; break; }
				case 54: { key = 147; break; }
				case 55: { key = 223; break; }
				case 56: { key = 81; break; }
				case 57: { key = 205; break; }
				case 58: { key = 30; break; }
				case 59: { key = 22; break; }
				case 60: { key = 106; break; }
				case 61: { key = 243; break; }
				case 62: { key = 127; break; }
				case 63: { key = 21; break; }
				case 64: { key = 181; break; }
				case 65: { key = 216; break; }
				case 66: { key = 160; break; }
				case 67: { key = 214; break; }
				case 68: { key = 130; break; }
				case 69: { key = 51; break; }
				case 70: { key = 113; break; }
				case 71: { key = 59; break; }
				case 72: { key = 114; break; }
				case 73: { key = 143; break; }
				case 74: { key = 78; break; }
				case 75: { key = 74; break; }
				case 76: { key = 225; break; }
				case 77: { key = 209; break; }
				case 78: { key = 146; break; }
				case 79: { key = 159; break; }
				case 80: { key = 234; break; }
				case 81: { key = 208; break; }
				case 82: { key = 164; break; }
				case 83: { key = 82; break; }
				case 84: { key = 125; break; }
				case 85: { key = 218; break; }
				case 86: { key = 197; break; }
				case 87: { key = 162; break; }
				case 88: { key = 149; break; }
				case 89: { key = 83; break; }
				case 90: { key = 53; break; }
				case 91: { key = 24; break; }
				case 92: { key = 177; break; }
				case 93: { key = 136; break; }
				case 94: { key = 109; break; }
				case 95: { key = 170; break; }
				case 96: { key = 50; break; }
				case 97: { key = 196; break; }
				case 98: { key = 135; break; }
				case 99: { key = 105; break; }
				case 100: { key = 199; break; }
				case 101: { key = 151; break; }
				case 102: { key = 179; break; }
				case 103: { key = 18; break; }
				case 104: { key = 54; break; }
				case 105: { key = 31; break; }
				case 106: { key = 91; break; }
				case 107: { key = 86; break; }
				case 108: { key = 25; break; }
				case 109: { key = 45; break; }
				case 110: { key = 90; break; }
				case 111: { key = 76; break; }
				case 112: { key = 111; break; }
				case 113: { key = 190; break; }
				case 114: { key = 255; break; }
				case 115: { key = 97; break; }
				case 116: { key = 240; break; }
				case 117: { key = 198; break; }
				case 118: { key = 141; break; }
				case 119: { key = 49; break; }
				case 120: { key = 176; break; }
				case 121: { key = 175; break; }
				case 122: { key = 226; break; }
				case 123: { key = 253; break; }
				case 124: { key = 242; break; }
				case 125: { key = 189; break; }
				case 126: { key = 219; break; }
				case 127: { key = 232; break; }
				case 128: { key = 63; break; }
				case 129: { key = 247; break; }
				case 130: { key = 32; break; }
				case 131: { key = 20; break; }
				case 132: { key = 188; break; }
				case 133: { key = 250; break; }
				case 134: { key = 228; break; }
				case 135: { key = 229; break; }
				case 136: { key = 152; break; }
				case 137: { key = 244; break; }
				case 138: { key = 46; break; }
				case 139: { key = 154; break; }
				case 140: { key = 182; break; }
				case 141: { key = 248; break; }
				case 142: { key = 70; break; }
				case 143: { key = 206; break; }
				case 144: { key = 178; break; }
				case 145: { key = 89; break; }
				case 146: { key = 236; break; }
				case 147: { key = 33; break; }
				case 148: { key = 150; break; }
				case 149: { key = 62; break; }
				case 150: { key = 58; break; }
				case 151: { key = 233; break; }
				case 152: { key = 110; break; }
				case 153: { key = 101; break; }
				case 154: { key = 231; break; }
				case 155: { key = 140; break; }
				case 156: { key = 167; break; }
				case 157: { key = 35; break; }
				case 158: { key = 126; break; }
				case 159: { key = 96; break; }
				case 160: { key = 120; break; }
				case 161: { key = 107; break; }
				case 162: { key = 193; break; }
				case 163: { key = 12; break; }
				case 164: { key = 201; break; }
				case 165: { key = 92; break; }
				case 166: { key = 72; break; }
				case 167: { key = 37; break; }
				case 168: { key = 133; break; }
				case 169: { key = 44; break; }
				case 170: { key = 41; break; }
				case 171: { key = 17; break; }
				case 172: { key = 57; break; }
				case 173: { key = 174; break; }
				case 174: { key = 80; break; }
				case 175: { key = 68; break; }
				case 176: { key = 55; break; }
				case 177: { key = 115; break; }
				case 178: { key = 220; break; }
				case 179: { key = 16; break; }
				case 180: { key = 29; break; }
				case 181: { key = 241; break; }
				case 182: { key = 184; break; }
				case 183: { key = 217; break; }
				case 184: { key = 172; break; }
				case 185: { key = 104; break; }
				case 186: { key = 145; break; }
				case 187: { key = 8; break; }
				case 188: { key = 87; break; }
				case 189: { key = 161; break; }
				case 190: { key = 56; break; }
				case 191: { key = 100; break; }
				case 192: { key = 5; break; }
				case 193: { key = 166; break; }
				case 194: { key = 144; break; }
				case 195: { key = 222; break; }
				case 196: { key = 245; break; }
				case 197: { key = 61; break; }
				case 198: { key = 195; break; }
				case 199: { key = 64; break; }
				case 200: { key = 93; break; }
				case 201: { key = 213; break; }
				case 202: { key = 103; break; }
				case 203: { key = 200; break; }
				case 204: { key = 137; break; }
				case 205: { key = 3; break; }
				case 206: { key = 142; break; }
				case 207: { key = 10; break; }
				case 208: { key = 65; break; }
				case 209: { key = 2; break; }
				case 210: { key = 211; break; }
				case 211: { key = 108; break; }
				case 212: { key = 15; break; }
				case 213: { key = 112; break; }
				case 214: { key = 26; break; }
				case 215: { key = 158; break; }
				case 216: { key = 192; break; }
				case 217: { key = 187; break; }
				case 218: { key = 7; break; }
				case 219: { key = 34; break; }
				case 220: { key = 122; break; }
				case 221: { key = 204; break; }
				case 222: { key = 95; break; }
				case 223: { key = 191; break; }
				case 224: { key = 123; break; }
				case 225: { key = 237; break; }
				case 226: { key = 84; break; }
				case 227: { key = 75; break; }
				case 228: { key = 39; break; }
				case 229: { key = 79; break; }
				case 230: { key = 132; break; }
				case 231: { key = 251; break; }
				case 232: { key = 194; break; }
				case 233: { key = 13; break; }
				case 234: { key = 235; break; }
				case 235: { key = 252; break; }
				case 236: { key = 71; break; }
				case 237: { key = 202; break; }
				case 238: { key = 69; break; }
				case 239: { key = 77; break; }
				case 240: { key = 155; break; }
				case 241: { key = 66; break; }
				case 242: { key = 212; break; }
				case 243: { key = 102; break; }
				case 244: { key = 121; break; }
				case 245: { key = 23; break; }
				case 246: { key = 9; break; }
				case 247: { key = 11; break; }
				case 248: { key = 254; break; }
				case 249: { key = 0; break; }
				case 250: { key = 117; break; }
				case 251: { key = 116; break; }
				case 252: { key = 98; break; }
				case 253: { key = 88; break; }
				case 254: { key = 139; break; }
				default: { key = 73; break; }
			}

			// `i` is the seed's low byte minus the table key, and `j` the next byte minus it, both
			// wrapped into 0 to 255. Example: seed -26874 masked to 16 bits is 0x9706, giving
			// bytes 6 and 151; with a table key of 20, `i` becomes 242 and `j` becomes 131.
			int i = (seed & 0xFF) - key;
			if(i < 0) i += 256;
			int j = ((seed & 0xFFFF) >>> 8) - key;
			if(j < 0) j += 256;
			// Even positions use `i` and odd positions `j`. After each XOR the key is rotated
			// right by 3 within a byte and mixed with the character just produced, so characters
			// must be processed strictly in order.
			for(int k=0; k < chars.length; ++k) {
				if((k % 2) == 0) {
					chars[k] ^= i;
					i = ((i >>> 3 | i << 5) ^ chars[k]) & 0xFF;
				} else {
					chars[k] ^= j;
					j = ((j >>> 3 | j << 5) ^ chars[k]) & 0xFF;
				}
			}

			// Interning gives every caller the same instance for an index.
			cache[stringIndex] = new String(chars).intern();
		}
		return cache[stringIndex];
	}
	/**
	 * Parallel to `strings` and the same size. It is initialised during class setup, before the
	 * constructor can reach `decode`.
	 */
	private static final transient String cache[] = new java.lang.String[8];
}
