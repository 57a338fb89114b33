package welsara;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class LookupCommand extends AbstractCommand {

    protected static transient Object marker;
    protected final transient Map uuidCache;
    private static final transient String[] encodedStrings;
    private static final transient String[] decodedStrings;
    protected static transient String label = "";

    // Builds the encoded string table from two packed data blocks; each chunk is
    // prefixed by its length and masked with the block's key.
    static {
        String[] strings = new String[40];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u000b';
        int position = -1;
        int key = 35;
        boolean secondBlock = false;
        if (data.length() != 0)
        while (true) {
            position++;
            char[] chunk = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 233;
                        break;
                    case 1:
                        mask = 17;
                        break;
                    case 2:
                        mask = 218;
                        break;
                    case 3:
                        mask = 80;
                        break;
                    case 4:
                        mask = 113;
                        break;
                    case 5:
                        mask = 79;
                        break;
                    default:
                        mask = 16;
                        break;
                }
                chunk[index] = (char) (chunk[index] ^ (key ^ mask));
                index++;
            } while (index < chunk.length);
            strings[count++] = new String(chunk).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\n';
            position = -1;
            key = 132;
            secondBlock = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[40];
    }

    public LookupCommand(final PlatformPlugin plugin) {
        super(decodeString(12271, 29153), plugin);
        uuidCache = new HashMap();
    }

    public static final String formatIpv4(long ip) {
        return String.valueOf((ip >> 24) & 0xFF) + '.' + String.valueOf((ip >> 16) & 0xFF) + '.' + String.valueOf((ip >> 8) & 0xFF) + '.' + String.valueOf(ip & 0xFF);
    }

    public static final UUID bytesToUuid(final byte... uuidBytes) {
        if (uuidBytes.length != 16) {
            throw new IllegalArgumentException(String.valueOf(uuidBytes.length));
        }
        final ByteBuffer bb = ByteBuffer.wrap(uuidBytes);
        final long firstLong = bb.getLong();
        final long secondLong = bb.getLong();
        return new UUID(firstLong, secondLong);
    }

    // Decodes and caches an entry of the string table; the second argument seeds the two running keys.
    private static final String decodeString(final int n, final int input) {
        final int n2 = (n ^ 0x2FEC) & 0xFFFF;
        if (LookupCommand.encodedStrings[n2] == null || LookupCommand.encodedStrings[n2].isEmpty()) return "";
        if (LookupCommand.decodedStrings[n2] == null) {
            final char[] charArray = LookupCommand.encodedStrings[n2].toCharArray();
            int encryptionOffset = 0;
            switch (charArray[0] & '\u00ff') {
                case 0: {
                    encryptionOffset = 73;
                    break;
                }
                case 1: {
                    encryptionOffset = 146;
                    break;
                }
                case 2: {
                    encryptionOffset = 70;
                    break;
                }
                case 3: {
                    encryptionOffset = 169;
                    break;
                }
                case 4: {
                    encryptionOffset = 112;
                    break;
                }
                case 5: {
                    encryptionOffset = 76;
                    break;
                }
                case 6: {
                    encryptionOffset = 206;
                    break;
                }
                case 7: {
                    encryptionOffset = 159;
                    break;
                }
                case 8: {
                    encryptionOffset = 28;
                    break;
                }
                case 9: {
                    encryptionOffset = 14;
                    break;
                }
                case 10: {
                    encryptionOffset = 148;
                    break;
                }
                case 11: {
                    encryptionOffset = 31;
                    break;
                }
                case 12: {
                    encryptionOffset = 154;
                    break;
                }
                case 13: {
                    encryptionOffset = 119;
                    break;
                }
                case 14: {
                    encryptionOffset = 138;
                    break;
                }
                case 15: {
                    encryptionOffset = 104;
                    break;
                }
                case 16: {
                    encryptionOffset = 55;
                    break;
                }
                case 17: {
                    encryptionOffset = 223;
                    break;
                }
                case 18: {
                    encryptionOffset = 75;
                    break;
                }
                case 19: {
                    encryptionOffset = 157;
                    break;
                }
                case 20: {
                    encryptionOffset = 175;
                    break;
                }
                case 21: {
                    encryptionOffset = 158;
                    break;
                }
                case 22: {
                    encryptionOffset = 67;
                    break;
                }
                case 23: {
                    encryptionOffset = 171;
                    break;
                }
                case 24: {
                    encryptionOffset = 252;
                    break;
                }
                case 25: {
                    encryptionOffset = 248;
                    break;
                }
                case 26: {
                    encryptionOffset = 78;
                    break;
                }
                case 27: {
                    encryptionOffset = 181;
                    break;
                }
                case 28: {
                    encryptionOffset = 118;
                    break;
                }
                case 29: {
                    encryptionOffset = 38;
                    break;
                }
                case 30: {
                    encryptionOffset = 0;
                    break;
                }
                case 31: {
                    encryptionOffset = 21;
                    break;
                }
                case 32: {
                    encryptionOffset = 120;
                    break;
                }
                case 33: {
                    encryptionOffset = 72;
                    break;
                }
                case 34: {
                    encryptionOffset = 93;
                    break;
                }
                case 35: {
                    encryptionOffset = 7;
                    break;
                }
                case 36: {
                    encryptionOffset = 5;
                    break;
                }
                case 37: {
                    encryptionOffset = 86;
                    break;
                }
                case 38: {
                    encryptionOffset = 47;
                    break;
                }
                case 39: {
                    encryptionOffset = 84;
                    break;
                }
                case 40: {
                    encryptionOffset = 230;
                    break;
                }
                case 41: {
                    encryptionOffset = 90;
                    break;
                }
                case 42: {
                    encryptionOffset = 254;
                    break;
                }
                case 43: {
                    encryptionOffset = 117;
                    break;
                }
                case 44: {
                    encryptionOffset = 201;
                    break;
                }
                case 45: {
                    encryptionOffset = 168;
                    break;
                }
                case 46: {
                    encryptionOffset = 212;
                    break;
                }
                case 47: {
                    encryptionOffset = 184;
                    break;
                }
                case 48: {
                    encryptionOffset = 239;
                    break;
                }
                case 49: {
                    encryptionOffset = 8;
                    break;
                }
                case 50: {
                    encryptionOffset = 192;
                    break;
                }
                case 51: {
                    encryptionOffset = 133;
                    break;
                }
                case 52: {
                    encryptionOffset = 204;
                    break;
                }
                case 53: {
                    encryptionOffset = 219;
                    break;
                }
                case 54: {
                    encryptionOffset = 105;
                    break;
                }
                case 55: {
                    encryptionOffset = 185;
                    break;
                }
                case 56: {
                    encryptionOffset = 94;
                    break;
                }
                case 57: {
                    encryptionOffset = 217;
                    break;
                }
                case 58: {
                    encryptionOffset = 62;
                    break;
                }
                case 59: {
                    encryptionOffset = 25;
                    break;
                }
                case 60: {
                    encryptionOffset = 145;
                    break;
                }
                case 61: {
                    encryptionOffset = 132;
                    break;
                }
                case 62: {
                    encryptionOffset = 147;
                    break;
                }
                case 63: {
                    encryptionOffset = 243;
                    break;
                }
                case 64: {
                    encryptionOffset = 41;
                    break;
                }
                case 65: {
                    encryptionOffset = 107;
                    break;
                }
                case 66: {
                    encryptionOffset = 200;
                    break;
                }
                case 67: {
                    encryptionOffset = 164;
                    break;
                }
                case 68: {
                    encryptionOffset = 79;
                    break;
                }
                case 69: {
                    encryptionOffset = 63;
                    break;
                }
                case 70: {
                    encryptionOffset = 215;
                    break;
                }
                case 71: {
                    encryptionOffset = 32;
                    break;
                }
                case 72: {
                    encryptionOffset = 170;
                    break;
                }
                case 73: {
                    encryptionOffset = 202;
                    break;
                }
                case 74: {
                    encryptionOffset = 155;
                    break;
                }
                case 75: {
                    encryptionOffset = 205;
                    break;
                }
                case 76: {
                    encryptionOffset = 96;
                    break;
                }
                case 77: {
                    encryptionOffset = 44;
                    break;
                }
                case 78: {
                    encryptionOffset = 189;
                    break;
                }
                case 79: {
                    encryptionOffset = 128;
                    break;
                }
                case 80: {
                    encryptionOffset = 224;
                    break;
                }
                case 81: {
                    encryptionOffset = 115;
                    break;
                }
                case 82: {
                    encryptionOffset = 30;
                    break;
                }
                case 83: {
                    encryptionOffset = 232;
                    break;
                }
                case 84: {
                    encryptionOffset = 16;
                    break;
                }
                case 85: {
                    encryptionOffset = 165;
                    break;
                }
                case 86: {
                    encryptionOffset = 250;
                    break;
                }
                case 87: {
                    encryptionOffset = 102;
                    break;
                }
                case 88: {
                    encryptionOffset = 65;
                    break;
                }
                case 89: {
                    encryptionOffset = 12;
                    break;
                }
                case 90: {
                    encryptionOffset = 142;
                    break;
                }
                case 91: {
                    encryptionOffset = 22;
                    break;
                }
                case 92: {
                    encryptionOffset = 29;
                    break;
                }
                case 93: {
                    encryptionOffset = 236;
                    break;
                }
                case 94: {
                    encryptionOffset = 106;
                    break;
                }
                case 95: {
                    encryptionOffset = 82;
                    break;
                }
                case 96: {
                    encryptionOffset = 6;
                    break;
                }
                case 97: {
                    encryptionOffset = 108;
                    break;
                }
                case 98: {
                    encryptionOffset = 251;
                    break;
                }
                case 99: {
                    encryptionOffset = 234;
                    break;
                }
                case 100: {
                    encryptionOffset = 17;
                    break;
                }
                case 101: {
                    encryptionOffset = 179;
                    break;
                }
                case 102: {
                    encryptionOffset = 137;
                    break;
                }
                case 103: {
                    encryptionOffset = 207;
                    break;
                }
                case 104: {
                    encryptionOffset = 195;
                    break;
                }
                case 105: {
                    encryptionOffset = 42;
                    break;
                }
                case 106: {
                    encryptionOffset = 255;
                    break;
                }
                case 107: {
                    encryptionOffset = 60;
                    break;
                }
                case 108: {
                    encryptionOffset = 26;
                    break;
                }
                case 109: {
                    encryptionOffset = 183;
                    break;
                }
                case 110: {
                    encryptionOffset = 53;
                    break;
                }
                case 111: {
                    encryptionOffset = 233;
                    break;
                }
                case 112: {
                    encryptionOffset = 97;
                    break;
                }
                case 113: {
                    encryptionOffset = 211;
                    break;
                }
                case 114: {
                    encryptionOffset = 222;
                    break;
                }
                case 115: {
                    encryptionOffset = 33;
                    break;
                }
                case 116: {
                    encryptionOffset = 9;
                    break;
                }
                case 117: {
                    encryptionOffset = 103;
                    break;
                }
                case 118: {
                    encryptionOffset = 121;
                    break;
                }
                case 119: {
                    encryptionOffset = 214;
                    break;
                }
                case 120: {
                    encryptionOffset = 113;
                    break;
                }
                case 121: {
                    encryptionOffset = 186;
                    break;
                }
                case 122: {
                    encryptionOffset = 116;
                    break;
                }
                case 123: {
                    encryptionOffset = 39;
                    break;
                }
                case 124: {
                    encryptionOffset = 162;
                    break;
                }
                case 125: {
                    encryptionOffset = 237;
                    break;
                }
                case 126: {
                    encryptionOffset = 199;
                    break;
                }
                case 127: {
                    encryptionOffset = 161;
                    break;
                }
                case 128: {
                    encryptionOffset = 46;
                    break;
                }
                case 129: {
                    encryptionOffset = 139;
                    break;
                }
                case 130: {
                    encryptionOffset = 49;
                    break;
                }
                case 131: {
                    encryptionOffset = 36;
                    break;
                }
                case 132: {
                    encryptionOffset = 208;
                    break;
                }
                case 133: {
                    encryptionOffset = 83;
                    break;
                }
                case 134: {
                    encryptionOffset = 247;
                    break;
                }
                case 135: {
                    encryptionOffset = 188;
                    break;
                }
                case 136: {
                    encryptionOffset = 144;
                    break;
                }
                case 137: {
                    encryptionOffset = 109;
                    break;
                }
                case 138: {
                    encryptionOffset = 225;
                    break;
                }
                case 139: {
                    encryptionOffset = 2;
                    break;
                }
                case 140: {
                    encryptionOffset = 37;
                    break;
                }
                case 141: {
                    encryptionOffset = 226;
                    break;
                }
                case 142: {
                    encryptionOffset = 130;
                    break;
                }
                case 143: {
                    encryptionOffset = 127;
                    break;
                }
                case 144: {
                    encryptionOffset = 235;
                    break;
                }
                case 145: {
                    encryptionOffset = 51;
                    break;
                }
                case 146: {
                    encryptionOffset = 110;
                    break;
                }
                case 147: {
                    encryptionOffset = 20;
                    break;
                }
                case 148: {
                    encryptionOffset = 149;
                    break;
                }
                case 149: {
                    encryptionOffset = 124;
                    break;
                }
                case 150: {
                    encryptionOffset = 131;
                    break;
                }
                case 151: {
                    encryptionOffset = 167;
                    break;
                }
                case 152: {
                    encryptionOffset = 129;
                    break;
                }
                case 153: {
                    encryptionOffset = 203;
                    break;
                }
                case 154: {
                    encryptionOffset = 228;
                    break;
                }
                case 155: {
                    encryptionOffset = 56;
                    break;
                }
                case 156: {
                    encryptionOffset = 81;
                    break;
                }
                case 157: {
                    encryptionOffset = 126;
                    break;
                }
                case 158: {
                    encryptionOffset = 101;
                    break;
                }
                case 159: {
                    encryptionOffset = 190;
                    break;
                }
                case 160: {
                    encryptionOffset = 114;
                    break;
                }
                case 161: {
                    encryptionOffset = 40;
                    break;
                }
                case 162: {
                    encryptionOffset = 166;
                    break;
                }
                case 163: {
                    encryptionOffset = 74;
                    break;
                }
                case 164: {
                    encryptionOffset = 58;
                    break;
                }
                case 165: {
                    encryptionOffset = 23;
                    break;
                }
                case 166: {
                    encryptionOffset = 66;
                    break;
                }
                case 167: {
                    encryptionOffset = 43;
                    break;
                }
                case 168: {
                    encryptionOffset = 123;
                    break;
                }
                case 169: {
                    encryptionOffset = 99;
                    break;
                }
                case 170: {
                    encryptionOffset = 150;
                    break;
                }
                case 171: {
                    encryptionOffset = 54;
                    break;
                }
                case 172: {
                    encryptionOffset = 98;
                    break;
                }
                case 173: {
                    encryptionOffset = 174;
                    break;
                }
                case 174: {
                    encryptionOffset = 163;
                    break;
                }
                case 175: {
                    encryptionOffset = 19;
                    break;
                }
                case 176: {
                    encryptionOffset = 178;
                    break;
                }
                case 177: {
                    encryptionOffset = 13;
                    break;
                }
                case 178: {
                    encryptionOffset = 246;
                    break;
                }
                case 179: {
                    encryptionOffset = 152;
                    break;
                }
                case 180: {
                    encryptionOffset = 229;
                    break;
                }
                case 181: {
                    encryptionOffset = 153;
                    break;
                }
                case 182: {
                    encryptionOffset = 197;
                    break;
                }
                case 183: {
                    encryptionOffset = 15;
                    break;
                }
                case 184: {
                    encryptionOffset = 160;
                    break;
                }
                case 185: {
                    encryptionOffset = 87;
                    break;
                }
                case 186: {
                    encryptionOffset = 11;
                    break;
                }
                case 187: {
                    encryptionOffset = 240;
                    break;
                }
                case 188: {
                    encryptionOffset = 34;
                    break;
                }
                case 189: {
                    encryptionOffset = 141;
                    break;
                }
                case 190: {
                    encryptionOffset = 198;
                    break;
                }
                case 191: {
                    encryptionOffset = 216;
                    break;
                }
                case 192: {
                    encryptionOffset = 18;
                    break;
                }
                case 193: {
                    encryptionOffset = 221;
                    break;
                }
                case 194: {
                    encryptionOffset = 136;
                    break;
                }
                case 195: {
                    encryptionOffset = 238;
                    break;
                }
                case 196: {
                    encryptionOffset = 173;
                    break;
                }
                case 197: {
                    encryptionOffset = 151;
                    break;
                }
                case 198: {
                    encryptionOffset = 100;
                    break;
                }
                case 199: {
                    encryptionOffset = 24;
                    break;
                }
                case 200: {
                    encryptionOffset = 35;
                    break;
                }
                case 201: {
                    encryptionOffset = 176;
                    break;
                }
                case 202: {
                    encryptionOffset = 85;
                    break;
                }
                case 203: {
                    encryptionOffset = 177;
                    break;
                }
                case 204: {
                    encryptionOffset = 122;
                    break;
                }
                case 205: {
                    encryptionOffset = 125;
                    break;
                }
                case 206: {
                    encryptionOffset = 68;
                    break;
                }
                case 207: {
                    encryptionOffset = 88;
                    break;
                }
                case 208: {
                    encryptionOffset = 89;
                    break;
                }
                case 209: {
                    encryptionOffset = 45;
                    break;
                }
                case 210: {
                    encryptionOffset = 134;
                    break;
                }
                case 211: {
                    encryptionOffset = 194;
                    break;
                }
                case 212: {
                    encryptionOffset = 4;
                    break;
                }
                case 213: {
                    encryptionOffset = 111;
                    break;
                }
                case 214: {
                    encryptionOffset = 77;
                    break;
                }
                case 215: {
                    encryptionOffset = 220;
                    break;
                }
                case 216: {
                    encryptionOffset = 182;
                    break;
                }
                case 217: {
                    encryptionOffset = 52;
                    break;
                }
                case 218: {
                    encryptionOffset = 69;
                    break;
                }
                case 219: {
                    encryptionOffset = 61;
                    break;
                }
                case 220: {
                    encryptionOffset = 187;
                    break;
                }
                case 221: {
                    encryptionOffset = 10;
                    break;
                }
                case 222: {
                    encryptionOffset = 64;
                    break;
                }
                case 223: {
                    encryptionOffset = 135;
                    break;
                }
                case 224: {
                    encryptionOffset = 143;
                    break;
                }
                case 225: {
                    encryptionOffset = 3;
                    break;
                }
                case 226: {
                    encryptionOffset = 249;
                    break;
                }
                case 227: {
                    encryptionOffset = 156;
                    break;
                }
                case 228: {
                    encryptionOffset = 227;
                    break;
                }
                case 229: {
                    encryptionOffset = 95;
                    break;
                }
                case 230: {
                    encryptionOffset = 196;
                    break;
                }
                case 231: {
                    encryptionOffset = 91;
                    break;
                }
                case 232: {
                    encryptionOffset = 80;
                    break;
                }
                case 233: {
                    encryptionOffset = 241;
                    break;
                }
                case 234: {
                    encryptionOffset = 242;
                    break;
                }
                case 235: {
                    encryptionOffset = 218;
                    break;
                }
                case 236: {
                    encryptionOffset = 209;
                    break;
                }
                case 237: {
                    encryptionOffset = 1;
                    break;
                }
                case 238: {
                    encryptionOffset = 231;
                    break;
                }
                case 239: {
                    encryptionOffset = 140;
                    break;
                }
                case 240: {
                    encryptionOffset = 210;
                    break;
                }
                case 241: {
                    encryptionOffset = 50;
                    break;
                }
                case 242: {
                    encryptionOffset = 57;
                    break;
                }
                case 243: {
                    encryptionOffset = 193;
                    break;
                }
                case 244: {
                    encryptionOffset = 27;
                    break;
                }
                case 245: {
                    encryptionOffset = 48;
                    break;
                }
                case 246: {
                    encryptionOffset = 71;
                    break;
                }
                case 247: {
                    encryptionOffset = 245;
                    break;
                }
                case 248: {
                    encryptionOffset = 244;
                    break;
                }
                case 249: {
                    encryptionOffset = 253;
                    break;
                }
                case 250: {
                    encryptionOffset = 59;
                    break;
                }
                case 251: {
                    encryptionOffset = 172;
                    break;
                }
                case 252: {
                    encryptionOffset = 213;
                    break;
                }
                case 253: {
                    encryptionOffset = 180;
                    break;
                }
                case 254: {
                    encryptionOffset = 92;
                    break;
                }
                default: {
                    encryptionOffset = 191;
                    break;
                }
            }
            int n3 = encryptionOffset;
            int runningKey = (input & 0xFF) - n3;
            if (runningKey < 0) {
                runningKey += 256;
            }
            int runningKey2 = ((input & 0xFFFF) >>> 8) - n3;
            if (runningKey2 < 0) {
                runningKey2 += 256;
            }
            for (int n4 = 0; n4 < charArray.length; n4++) {
                if (n4 % 2 == 0) {
                    charArray[n4] = (char) (charArray[n4] ^ runningKey);
                    runningKey = ((runningKey >>> 3 | runningKey << 5) ^ charArray[n4]) & 0xFF;
                } else {
                    charArray[n4] = (char) (charArray[n4] ^ runningKey2);
                    runningKey2 = ((runningKey2 >>> 3 | runningKey2 << 5) ^ charArray[n4]) & 0xFF;
                }
            }
            LookupCommand.decodedStrings[n2] = new String(charArray).intern();
        }
        return LookupCommand.decodedStrings[n2];
    }

    private static final Throwable passThrough(final Throwable t) {
        return t;
    }

    @Override
    public final void execute(final Sender sender, final String... args) {
        int i = args.length;
        if (i == 0) {
            sendStatus(sender);
            return;
        }
        if (sender.hasPermission(decodeString(12259, -30993))) {
            final String mode = args[0].toLowerCase();
            final PlatformPlugin plugin = this.plugin;
            final MessageFormatter formatter = plugin.getModule(MessageFormatter.class);
            final DatabaseModule databaseModule = plugin.getModule(DatabaseModule.class);
            final PluginCore core = plugin.getModule(PluginCore.class);
            final ReportTask reportTask = plugin.getModule(ReportTask.class);
            try {
                if (LookupCommand.class.getDeclaredField("").get(null) == null) {
                    throw new IOException();
                }
            } catch (Throwable e) {
                sendStatus(sender);
                return;
            }
            final Settings settings = core.settings;
            if (mode.equals(decodeString(12264, -16161))) {
                core.reloadDateFormat();
                try {
                    plugin.getLogger().info(decodeString(12234, -22595));
                    final Settings oldSettings = core.settings;
                    if (core.isDebugEnabled()) {
                        core.log(decodeString(12256, 23333) + oldSettings.hashCode());
                    }
                    plugin.getConfigManager().reload();
                    core.reloadSettings();
                    final Throwable d = plugin.getConfigManager().getError();
                    if (d != null) throw d;
                    final Settings newSettings = core.settings;
                    if (core.isDebugEnabled()) {
                        core.log(decodeString(12262, -21363) + newSettings.hashCode());
                    }
                    reportTask.restart();
                    plugin.runSync(new StorageTask(this, oldSettings, newSettings, core, plugin, databaseModule, sender));
                } catch (Throwable e) {
                    databaseModule.handleError(e);
                    sendMessage(sender, Messages.commandError);
                }
            } else if (mode.equals(decodeString(12278, 9226))) {
                plugin.runSync(new NameUpdateTask(this, databaseModule, sender, core, plugin));
            } else if (mode.equals(decodeString(12279, 12701))) {
                plugin.runSync(new QueryTask(this, databaseModule, sender, args, core));
            } else if (mode.equals(decodeString(12282, 14971))) {
                sendMessage(sender, Constants.PRIMARY + decodeString(12232, -27738));
                plugin.runAsync(new DatabaseBenchmarkTask(this, databaseModule, core, sender));
            } else if (mode.equals(decodeString(12281, -5963))) {
                if (args.length < 4) {
                    sendMessage(sender, Messages.notEnoughArguments);
                    return;
                }
                plugin.runAsync(new StatementTask(this, databaseModule, args, sender));
            } else if (mode.equals(decodeString(12263, 25386))) {
                plugin.runAsync(new DatabaseInfoTask(this, databaseModule, sender));
            } else if (mode.equals(decodeString(12286, -32043))) {
                if (args.length < 2) {
                    return;
                }
                plugin.runAsync(new DatabaseArgumentTask(this, databaseModule, sender, args));
            } else if (mode.equals(decodeString(12285, 21802))) {
                formatter.cache.clear();
                sendMessage(sender, Constants.PRIMARY + decodeString(12233, 1060));
            } else if (mode.equals(decodeString(12270, 28283))) {
                plugin.runAsync(new DatabaseMaintenanceTask(this, databaseModule, sender));
            } else if (mode.equals(decodeString(12235, 7666))) {
                sendMessage(sender, Arrays.toString(formatter.cache.entrySet().toArray()));
            } else if (mode.equals(decodeString(12266, 16893))) {
                final String s = Constants.translateColors('&', join(args, " ").substring(decodeString(12238, -15180).length())).replace(decodeString(12276, -26469), "\n");
                formatter.send(s, decodeString(12266, 16893));
                if (databaseModule.isConnected()) {
                    plugin.runSync(new QueryRunnable(this, databaseModule, s));
                }
            } else if (mode.equals(decodeString(12260, 19484))) {
                if (args.length < 2) {
                    sendMessage(sender, Messages.notEnoughArguments);
                    return;
                }
                sendMessage(sender, formatter.formatDuration(Long.parseLong(args[1])));
            } else if (mode.equals(decodeString(12283, -2308))) {
                if (args.length < 2) {
                    sendMessage(sender, Messages.notEnoughArguments);
                    return;
                }
                sendMessage(sender, new SimpleDateFormat(decodeString(12275, -11310)).format(new Date(Long.parseLong(args[1]))));
            } else if (mode.equals(decodeString(12269, 25067))) {
                if (args.length == 1) {
                    sendMessage(sender, Messages.subcommandUsage);
                    return;
                }
                final String lowerCase = args[1].toLowerCase();
                if (lowerCase.equals(decodeString(12265, -24543))) {
                    plugin.runSync(new MigrationTask(this, settings, databaseModule, sender, plugin, core, formatter));
                }
            } else {
                sendStatus(sender);
            }
            return;
        }
        sendMessage(sender, Messages.noPermission);
    }

    final String getUuid(final String s) {
        if(s == null) return null;
        final String ret = (String)this.uuidCache.get(s);
        if(ret != null) return ret;
        String uuid;
        if(this.isOnlineMode()) {
            final PlayerIdentity profile = UuidResolver.getProfile(s);
            if(profile == UuidResolver.NOT_FOUND) return null;
            uuid = profile.getUuid().toString();
        }
        else {
            // offline mode: the UUID is derived from the name
            try {
                uuid = UUID.nameUUIDFromBytes((decodeString(12258, -2419) + s).getBytes(decodeString(12284, -20451))).toString();
            } catch (UnsupportedEncodingException e) {
                throw sneakyThrow(e);
            }
        }

        this.uuidCache.put(s, uuid);
        return uuid;
    }

    static final String uuidToName(final UUID uuid) {
        final String name = UuidResolver.getName(uuid.toString());
        return (name == null) ? decodeString(12239, 6) : name;
    }

    @Override
    public final String getUsage() {
        return null;
    }

    final void sendStatus(final Sender requester) {
        if(this.plugin.getModule(PluginCore.class).updateNotice != null) {
            sendMessage(requester, Constants.WARNING + decodeString(12268, 16828) + Constants.HIGHLIGHT + decodeString(12274, -2569));
        }
        sendMessage(requester, new StringBuilder().append(Constants.PRIMARY).append(decodeString(12273, 11462)).append(Constants.SECONDARY).append(this.plugin.getVersion()).append(Constants.PRIMARY).append(decodeString(12237, -28952)).append(Constants.SECONDARY).append((this.plugin.getPlatform() == 0) ? decodeString(12236, 31291) : decodeString(12272, 27044)).toString());
        sendMessage(requester, Constants.SECONDARY.toString() + Constants.EMPHASIS + decodeString(12280, 25712));
    }

    final boolean isOnlineMode() {
        boolean veto = true;
        if(this.plugin.getPlatform() == 0) {
            veto = VaultServerBridge.isOnlineMode(this.plugin);
            try {
                final Boolean trueValue = (Boolean) Class.forName(decodeString(12267, -26091)).getField(decodeString(12277, 10821)).get(null);
                return veto || trueValue;
            } catch (Throwable e) {
                // lookup failed: keep the platform's own result
            }
        }
        else if(this.plugin.getPlatform() == 1) {
            veto = ProxyBridge.isOnlineMode(this.plugin);
        }
        return veto;
    }

    @Override
    public final boolean isPlayerOnly() {
        return false;
    }

    static final void updateStoredNames(final DatabaseModule databaseModule, final Sender requester) {
        try {
            final Database database = databaseModule.getDatabase();
            try {
                if(!database.isClosed()) {
                    for(final ActionType type : ActionType.all()) {
                        if(type.isEnabled()) {
                            sendMessage(requester, Messages.updatingNames.replace(decodeString(12257, 10087), type.toString()));
                            final PreparedStatement preparedStatement = database.prepareStatement(decodeString(12287, -7631) + type);
                            try {
                                final ResultSet set = databaseModule.executeQuery(preparedStatement);
                                try {
                                    int i = 0;
                                    for(final Punishment punishment : database.readPunishments(PunishmentType.of(type), set)) {
                                        final String uuid = punishment.getUuid();
                                        if(uuid == null || database.getPlayer(uuid) != null) continue;
                                        final String name = UuidResolver.getName(uuid);
                                        if(name == null) continue;
                                        database.savePlayer(name, uuid, decodeString(12239, 6));
                                        i++;
                                    }
                                    sendMessage(requester, Messages.namesUpdated.replace(decodeString(12261, -32402), String.valueOf(i)));
                                }
                                finally {
                                    if(set != null) {
                                        set.close();
                                    }
                                }
                            }
                            finally {
                                if(preparedStatement != null) {
                                    preparedStatement.close();
                                }
                            }
                        }
                    }
                }
            }
            finally {
                if(database != null) database.close();
            }
        }
        catch(Exception e) {
            databaseModule.handleError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
