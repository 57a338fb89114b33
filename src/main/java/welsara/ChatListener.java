/*
 * Decides for each chat event on the proxy whether to cancel it, using a chat-lock flag and
 * per-player mute records held by the MessageFormatter module and command lists from the core
 * settings. Players who are not muted and not affected by a lock pass through; plain messages are
 * cancelled, while commands are cancelled only when the lowercased message starts with an entry of
 * the matching list. Muted players get a mute message through the formatter, and locked players
 * get the chat-locked message. Permission and error texts come from a small string table that is
 * filled once in the static initializer and decoded lazily by decodeString.
 */
package welsara;

import net.md_5.bungee.api.connection.Connection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.event.EventHandler;

/**
 * Fetches its modules once at construction and keeps no state of its own between events.
 */
public final class ChatListener implements BungeeListener {
	private final transient PlatformPlugin plugin;
	private final transient PluginCore core;
	/**
	 * Supplies both the chatLocked flag and the getMute and sendMuteMessage calls used below.
	 */
	private final transient MessageFormatter muteManager;

	/**
	 * Both modules are looked up here, so they must already be registered with the services object
	 * before the listener is built.
	 */
	public ChatListener(PlatformPlugin services) {
		this.plugin = services;
		muteManager = services.getModule(MessageFormatter.class);
		core = services.getModule(PluginCore.class);
	}

	@EventHandler(priority = 0)
	public final void onChat(ChatEvent event) {
		// When this static lookup returns non-null, the event is cancelled with the chat-locked
		// message before any permission or mute check.
		String name = LoginListener.getName();
		Connection sender = event.getSender();
		// A sender that is not a player is ignored only when name is null.
		if (name == null && !(sender instanceof ProxiedPlayer)) {
			return;
		}
		ProxiedPlayer player = (ProxiedPlayer) sender;
		String message = event.getMessage();
		// The lock flag is read once, so a change during this event does not affect it; the
		// permission check below can only clear the local copy, never set it.
		boolean chatLocked = muteManager.chatLocked;
		if (name == null) {
			// players holding either bypass permission are not affected by the chat lock
			chatLocked = chatLocked && !player.hasPermission(decodeString(27575, 27407))
					&& !player.hasPermission(decodeString(27572, -14089));
		}
		if (name != null) {
			AbstractCommand.sendMessage(this.plugin.getSender(sender), Messages.CHAT_LOCKED);
			// Passing null cancels the event without a mute message; the chat-locked message was
			// sent on the line before.
			cancelAndNotify(event, player, null);
			// with the flag set this path keeps splitting off the first word and never returns
			while (true) {
				String command = message.split(" ")[0];
			}
		}

		// Reached when chat is not locked or the player holds a bypass permission; only mutes
		// apply here.
		if (!chatLocked) {
			Punishment punishment = this.muteManager.getMute(player.getUniqueId(),
					player.getAddress().getAddress().getHostAddress());

			// No mute record means the message is left untouched.
			if (punishment == null) {
				return;
			}
			// An empty message or one not starting with '/' counts as chat: "hello" is cancelled
			// for a muted player, while "/msg bob hi" falls through to the command checks.
			if (message.length() <= 0 || message.charAt(0) != '/') {
				cancelAndNotify(event, player, punishment);
				return;
			}
			// For "/msg bob hi" the first token is "/msg"; a lone "/" yields "/".
			String command = message.split(" ")[0];
			Settings config = core.settings;
			if (config.keepAlive && command.contains("")) {
				cancelAndNotify(event, player, punishment);
				return;
			}
			// Only the message is lowercased, so list entries match only if they are lowercase
			// themselves. The test is a plain prefix match: entry "/msg" blocks "/MSG bob" and
			// also "/msgx".
			String lowercaseMessage = message.toLowerCase();
			for (String blockedCommand : config.muteBlockedCommands) {
				if (lowercaseMessage.startsWith(blockedCommand)) {
					cancelAndNotify(event, player, punishment);
					return;
				}
			}
			// Commands not on the mute list are allowed for muted players.
			return;
		}

		// chat is locked for this player: plain messages are blocked, commands only when listed
		if (message.length() <= 0 || message.charAt(0) != '/') {
			// Locked players get the chat-locked text, not a mute message, because no punishment
			// is passed.
			AbstractCommand.sendMessage(this.plugin.getSender(sender), Messages.CHAT_LOCKED);
			cancelAndNotify(event, player, null);
			return;
		}
		String command = message.split(" ")[0];
		Settings config = core.settings;
		if (config.keepAlive && command.contains("")) {
			AbstractCommand.sendMessage(this.plugin.getSender(sender), Messages.CHAT_LOCKED);
			cancelAndNotify(event, player, null);
			return;
		}
		String lowercaseMessage = message.toLowerCase();
		// This list is separate from muteBlockedCommands, so the lock and a mute can block
		// different commands; matching uses the same lowercase prefix rule.
		for (String blockedCommand : config.chatLockBlockedCommands) {
			if (lowercaseMessage.startsWith(blockedCommand)) {
				AbstractCommand.sendMessage(this.plugin.getSender(sender), Messages.CHAT_LOCKED);
				cancelAndNotify(event, player, null);
				return;
			}
		}
	}

	/**
	 * Always cancels the event; a null punishment means the player gets no mute message from here.
	 */
	private final void cancelAndNotify(ChatEvent event, ProxiedPlayer player, Punishment punishment) {
		event.setCancelled(true);
		if (punishment != null) {
			notifyPlayer(player, punishment);
		}
	}

	/**
	 * Requires a non-null punishment and throws NullPointerException otherwise; the message goes
	 * through the formatter to the plugin's sender wrapper for the player.
	 */
	private final void notifyPlayer(ProxiedPlayer player, Punishment punishment) {
		if (punishment == null) {
			throw new NullPointerException(decodeString(27573, -27874));
		}
		this.muteManager.sendMuteMessage(this.plugin.getSender(player), punishment);
	}

	/**
	 * Parallel to decodedStrings: the same slot holds the encoded text here and its decoded,
	 * cached form there.
	 */
	private static final transient String[] encodedStrings;
	/**
	 * Cache filled on first use of each slot, so each entry is decoded at most once while it stays
	 * set.
	 */
	private static final transient String[] decodedStrings;

	/**
	 * Maps the index to a slot, picks a mask from the first encoded character, derives two seeds
	 * from the salt, and decodes the characters in order. The result is interned and cached.
	 */
	private static final String decodeString(int index, int salt) {
		// The slot is index XOR 27573 within 16 bits; 27573 maps to slot 0, 27572 to slot 1 and
		// 27575 to slot 2, which fits the three-slot tables.
		int idx = (index ^ 27573) & 65535;
		// A null or empty encoded entry returns an empty string and is not cached.
		if (encodedStrings[idx] == null || encodedStrings[idx].isEmpty()) return "";
		if (decodedStrings[idx] == null) {
			char[] encChars = encodedStrings[idx].toCharArray();
			int mask;

			// The low byte of the first encoded character selects the mask; cases 0 to 254 are
			// listed and 255 falls to the default.
			switch (encChars[0] & 255) {
			case 0:
				mask = 40;
				break;
			case 1:
				mask = 237;
				break;
			case 2:
				mask = 105;
				break;
			case 3:
				mask = 248;
				break;
			case 4:
				mask = 185;
				break;
			case 5:
				mask = 199;
				break;
			case 6:
				mask = 157;
				break;
			case 7:
				mask = 224;
				break;
			case 8:
				mask = 87;
				break;
			case 9:
				mask = 170;
				break;
			case 10:
				mask = 228;
				break;
			case 11:
				mask = 112;
				break;
			case 12:
				mask = 26;
				break;
			case 13:
				mask = 62;
				break;
			case 14:
				mask = 134;
				break;
			case 15:
				mask = 202;
				break;
			case 16:
				mask = 203;
				break;
			case 17:
				mask = 164;
				break;
			case 18:
				mask = 181;
				break;
			case 19:
				mask = 191;
				break;
			case 20:
				mask = 136;
				break;
			case 21:
				mask = 128;
				break;
			case 22:
				mask = 240;
				break;
			case 23:
				mask = 74;
				break;
			case 24:
				mask = 180;
				break;
			case 25:
				mask = 109;
				break;
			case 26:
				mask = 212;
				break;
			case 27:
				mask = 165;
				break;
			case 28:
				mask = 10;
				break;
			case 29:
				mask = 133;
				break;
			case 30:
				mask = 46;
				break;
			case 31:
				mask = 135;
				break;
			case 32:
				mask = 77;
				break;
			case 33:
				mask = 84;
				break;
			case 34:
				mask = 3;
				break;
			case 35:
				mask = 59;
				break;
			case 36:
				mask = 115;
				break;
			case 37:
				mask = 223;
				break;
			case 38:
				mask = 222;
				break;
			case 39:
				mask = 95;
				break;
			case 40:
				mask = 230;
				break;
			case 41:
				mask = 122;
				break;
			case 42:
				mask = 169;
				break;
			case 43:
				mask = 179;
				break;
			case 44:
				mask = 196;
				break;
			case 45:
				mask = 177;
				break;
			case 46:
				mask = 156;
				break;
			case 47:
				mask = 34;
				break;
			case 48:
				mask = 80;
				break;
			case 49:
				mask = 159;
				break;
			case 50:
				mask = 124;
				break;
			case 51:
				mask = 166;
				break;
			case 52:
				mask = 37;
				break;
			case 53:
				mask = 117;
				break;
			case 54:
				mask = 41;
				break;
			case 55:
				mask = 251;
				break;
			case 56:
				mask = 82;
				break;
			case 57:
				mask = 19;
				break;
			case 58:
				mask = 201;
				break;
			case 59:
				mask = 178;
				break;
			case 60:
				mask = 193;
				break;
			case 61:
				mask = 139;
				break;
			case 62:
				mask = 152;
				break;
			case 63:
				mask = 210;
				break;
			case 64:
				mask = 16;
				break;
			case 65:
				mask = 67;
				break;
			case 66:
				mask = 250;
				break;
			case 67:
				mask = 184;
				break;
			case 68:
				mask = 167;
				break;
			case 69:
				mask = 204;
				break;
			case 70:
				mask = 36;
				break;
			case 71:
				mask = 229;
				break;
			case 72:
				mask = 190;
				break;
			case 73:
				mask = 233;
				break;
			case 74:
				mask = 168;
				break;
			case 75:
				mask = 198;
				break;
			case 76:
				mask = 160;
				break;
			case 77:
				mask = 75;
				break;
			case 78:
				mask = 215;
				break;
			case 79:
				mask = 39;
				break;
			case 80:
				mask = 137;
				break;
			case 81:
				mask = 27;
				break;
			case 82:
				mask = 252;
				break;
			case 83:
				mask = 111;
				break;
			case 84:
				mask = 127;
				break;
			case 85:
				mask = 65;
				break;
			case 86:
				mask = 6;
				break;
			case 87:
				mask = 43;
				break;
			case 88:
				mask = 17;
				break;
			case 89:
				mask = 118;
				break;
			case 90:
				mask = 24;
				break;
			case 91:
				mask = 187;
				break;
			case 92:
				mask = 132;
				break;
			case 93:
				mask = 247;
				break;
			case 94:
				mask = 35;
				break;
			case 95:
				mask = 68;
				break;
			case 96:
				mask = 142;
				break;
			case 97:
				mask = 51;
				break;
			case 98:
				mask = 189;
				break;
			case 99:
				mask = 155;
				break;
			case 100:
				mask = 216;
				break;
			case 101:
				mask = 143;
				break;
			case 102:
				mask = 197;
				break;
			case 103:
				mask = 42;
				break;
			case 104:
				mask = 12;
				break;
			case 105:
				mask = 53;
				break;
			case 106:
				mask = 130;
				break;
			case 107:
				mask = 120;
				break;
			case 108:
				mask = 99;
				break;
			case 109:
				mask = 234;
				break;
			case 110:
				mask = 85;
				break;
			case 111:
				mask = 72;
				break;
			case 112:
				mask = 236;
				break;
			case 113:
				mask = 7;
				break;
			case 114:
				mask = 209;
				break;
			case 115:
				mask = 171;
				break;
			case 116:
				mask = 205;
				break;
			case 117:
				mask = 14;
				break;
			case 118:
				mask = 90;
				break;
			case 119:
				mask = 0;
				break;
			case 120:
				mask = 225;
				break;
			case 121:
				mask = 151;
				break;
			case 122:
				mask = 221;
				break;
			case 123:
				mask = 4;
				break;
			case 124:
				mask = 50;
				break;
			case 125:
				mask = 163;
				break;
			case 126:
				mask = 254;
				break;
			case 127:
				mask = 33;
				break;
			case 128:
				mask = 103;
				break;
			case 129:
				mask = 11;
				break;
			case 130:
				mask = 58;
				break;
			case 131:
				mask = 2;
				break;
			case 132:
				mask = 107;
				break;
			case 133:
				mask = 232;
				break;
			case 134:
				mask = 13;
				break;
			case 135:
				mask = 239;
				break;
			case 136:
				mask = 182;
				break;
			case 137:
				mask = 20;
				break;
			case 138:
				mask = 219;
				break;
			case 139:
				mask = 195;
				break;
			case 140:
				mask = 231;
				break;
			case 141:
				mask = 54;
				break;
			case 142:
				mask = 148;
				break;
			case 143:
				mask = 129;
				break;
			case 144:
				mask = 146;
				break;
			case 145:
				mask = 158;
				break;
			case 146:
				mask = 147;
				break;
			case 147:
				mask = 150;
				break;
			case 148:
				mask = 235;
				break;
			case 149:
				mask = 242;
				break;
			case 150:
				mask = 186;
				break;
			case 151:
				mask = 61;
				break;
			case 152:
				mask = 253;
				break;
			case 153:
				mask = 175;
				break;
			case 154:
				mask = 15;
				break;
			case 155:
				mask = 88;
				break;
			case 156:
				mask = 45;
				break;
			case 157:
				mask = 207;
				break;
			case 158:
				mask = 125;
				break;
			case 159:
				mask = 162;
				break;
			case 160:
				mask = 69;
				break;
			case 161:
				mask = 149;
				break;
			case 162:
				mask = 101;
				break;
			case 163:
				mask = 114;
				break;
			case 164:
				mask = 23;
				break;
			case 165:
				mask = 70;
				break;
			case 166:
				mask = 121;
				break;
			case 167:
				mask = 245;
				break;
			case 168:
				mask = 138;
				break;
			case 169:
				mask = 94;
				break;
			case 170:
				mask = 102;
				break;
			case 171:
				mask = 8;
				break;
			case 172:
				mask = 113;
				break;
			case 173:
				mask = 100;
				break;
			case 174:
				mask = 86;
				break;
			case 175:
				mask = 78;
				break;
			case 176:
				mask = 241;
				break;
			case 177:
				mask = 255;
				break;
			case 178:
				mask = 144;
				break;
			case 179:
				mask = 140;
				break;
			case 180:
				mask = 97;
				break;
			case 181:
				mask = 173;
				break;
			case 182:
				mask = 183;
				break;
			case 183:
				mask = 217;
				break;
			case 184:
				mask = 249;
				break;
			case 185:
				mask = 81;
				break;
			case 186:
				mask = 104;
				break;
			case 187:
				mask = 131;
				break;
			case 188:
				mask = 226;
				break;
			case 189:
				mask = 1;
				break;
			case 190:
				mask = 52;
				break;
			case 191:
				mask = 83;
				break;
			case 192:
				mask = 172;
				break;
			case 193:
				mask = 141;
				break;
			case 194:
				mask = 108;
				break;
			case 195:
				mask = 44;
				break;
			case 196:
				mask = 238;
				break;
			case 197:
				mask = 200;
				break;
			case 198:
				mask = 106;
				break;
			case 199:
				mask = 66;
				break;
			case 200:
				mask = 21;
				break;
			case 201:
				mask = 56;
				break;
			case 202:
				mask = 73;
				break;
			case 203:
				mask = 93;
				break;
			case 204:
				mask = 244;
				break;
			case 205:
				mask = 55;
				break;
			case 206:
				mask = 9;
				break;
			case 207:
				mask = 213;
				break;
			case 208:
				mask = 194;
				break;
			case 209:
				mask = 57;
				break;
			case 210:
				mask = 22;
				break;
			case 211:
				mask = 71;
				break;
			case 212:
				mask = 18;
				break;
			case 213:
				mask = 28;
				break;
			case 214:
				mask = 76;
				break;
			case 215:
				mask = 92;
				break;
			case 216:
				mask = 227;
				break;
			case 217:
				mask = 208;
				break;
			case 218:
				mask = 154;
				break;
			case 219:
				mask = 89;
				break;
			case 220:
				mask = 192;
				break;
			case 221:
				mask = 174;
				break;
			case 222:
				mask = 29;
				break;
			case 223:
				mask = 47;
				break;
			case 224:
				mask = 96;
				break;
			case 225:
				mask = 145;
				break;
			case 226:
				mask = 30;
				break;
			case 227:
				mask = 60;
				break;
			case 228:
				mask = 49;
				break;
			case 229:
				mask = 91;
				break;
			case 230:
				mask = 110;
				break;
			case 231:
				mask = 64;
				break;
			case 232:
				mask = 5;
				break;
			case 233:
				mask = 153;
				break;
			case 234:
				mask = 48;
				break;
			case 235:
				mask = 123;
				break;
			case 236:
				mask = 116;
				break;
			case 237:
				mask = 188;
				break;
			case 238:
				mask = 63;
				break;
			case 239:
				mask = 214;
				break;
			case 240:
				mask = 243;
				break;
			case 241:
				mask = 119;
				break;
			case 242:
				mask = 31;
				break;
			case 243:
				mask = 79;
				break;
			case 244:
				mask = 206;
				break;
			case 245:
				mask = 218;
				break;
			case 246:
				mask = 220;
				break;
			case 247:
				mask = 38;
				break;
			case 248:
				mask = 32;
				break;
			case 249:
				mask = 246;
				break;
			case 250:
				mask = 98;
				break;
			case 251:
				mask = 25;
				break;
			case 252:
				mask = 161;
				break;
			case 253:
				mask = 176;
				break;
			case 254:
				mask = 126;
				break;
			default:
				mask = 211;
			}
			// Subtraction wraps into 0..255: a salt low byte of 10 with a mask of 40 gives -30,
			// which becomes 226.
			int baseSeed = (salt & 255) - mask;
			if (baseSeed < 0) {
				baseSeed += 256;
			}
			// The second seed comes the same way from bits 8 to 15 of the salt.
			int xorSeed = ((salt & '\uffff') >>> 8) - mask;
			if (xorSeed < 0) {
				xorSeed += 256;
			}

			// Even positions use the first seed and odd positions the second, so two independent
			// streams interleave.
			for (int i = 0; i < encChars.length; ++i) {
				if (i % 2 == 0) {
					encChars[i] ^= baseSeed;
					// The seed is rotated right by 3 within 8 bits and mixed with the decoded
					// character, so each character depends on the ones before it of the same
					// parity and decoding must run front to back.
					baseSeed = ((baseSeed >>> 3 | baseSeed << 5) ^ encChars[i]) & 255;
				} else {
					encChars[i] ^= xorSeed;
					xorSeed = ((xorSeed >>> 3 | xorSeed << 5) ^ encChars[i]) & 255;
				}
			}

			// Interning makes repeated calls for the same slot return the same String instance.
			decodedStrings[idx] = new String(encChars).intern();
		}

		return decodedStrings[idx];
	}

	static {

		// Three slots, matching the decoded cache created below and the slots decodeString can
		// address.
		String[] stringsAccumulator = new String[3];
		int stringCount = 0;
		String rawData = "";
		int dataLength = "".length();
		// The first chunk is 4 characters long; each later chunk's length is read from the
		// character that follows the previous chunk.
		int operation = 4;
		int position = -1;

		// With zero data length both tables get three null slots, so decodeString returns empty
		// strings; otherwise the loop parses chunks until the data is used up.
		if (dataLength == 0) { encodedStrings = new String[3]; decodedStrings = new String[3]; } else
		while (true) {
			// Starting position at -1 means the first chunk begins at offset 0; later, the
			// pre-increment steps past the length character.
			char[] block = rawData.substring(++position, position + operation).toCharArray();
			int length = block.length;
			int counter = 0;
			int opBase = 43;

			// every chunk gets at least its first character decoded
			do {
				int xorFactor;

				// The key cycles with period 7, so the eighth character reuses the first key.
				switch (counter % 7) {
				case 0:
					xorFactor = 220;
					break;
				case 1:
					xorFactor = 70;
					break;
				case 2:
					xorFactor = 191;
					break;
				case 3:
					xorFactor = 1;
					break;
				case 4:
					xorFactor = 165;
					break;
				case 5:
					xorFactor = 238;
					break;
				default:
					xorFactor = 171;
				}

				// Each character is XORed with 43 XOR the key; for counter 0 that is 43 XOR 220,
				// which is 247.
				block[counter] = (char) (block[counter] ^ (opBase ^ xorFactor));
				counter++;
			} while (length > counter);

			stringsAccumulator[stringCount++] = new String(block).intern();
			// The length character for the next chunk, if any, sits right after this chunk.
			position += operation;
			if (position < dataLength) {
				// That character's numeric value becomes the length of the next chunk.
				operation = rawData.charAt(position);
				continue;
			}

			// Once all data is consumed, the accumulated chunks become the encoded table and a
			// fresh three-slot cache is created.
			encodedStrings = stringsAccumulator;
			decodedStrings = new String[3];

			break;
		}
	}
}
