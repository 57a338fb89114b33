package welsara;

final class PlayerLookupCommand extends AbstractCommand {
    static {
        String[] strings = new String[5];
        int count = 0;
        String packed = "";
        int packedLength = ""
            .length();
        char partLength = '\u0007';
        int offset = -1;
        int xorKey = 46;
        boolean secondPart = false;
        if (packed.length() != 0)
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + partLength)
                .toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0: mask = 78; break;
                    case 1: mask = 201; break;
                    case 2: mask = 11; break;
                    case 3: mask = 23; break;
                    case 4: mask = 195; break;
                    case 5: mask = 84; break;
                    default: mask = 105; break;
                }
                chars[position] = (char) (chars[position] ^ (xorKey ^ mask));
                position++;
            } while (position < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += partLength) < packedLength) {
                partLength = packed.charAt(offset);
                continue;
            }
            if (secondPart)
                break;
            // the remaining strings are packed separately with another key
            packed = "";
            packedLength = ""
                .length();
            partLength = '\u0005';
            offset = -1;
            xorKey = 93;
            secondPart = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[5];
    }

    public PlayerLookupCommand(PlatformPlugin plugin) {
        super(
            PlayerLookupCommand.decodeString(-4508, 809),
            plugin);
    }

    @Override
    public final void execute(
        Sender sender,
        String... args) {
        int[] flags = AbstractCommand.getFlags();
        if (flags != null)
            return;
        if (args.length == 0) {
            sendMessage(sender, Messages.usage);
            return;
        }

        PluginCore core = plugin.getModule(
            PluginCore.class);
        if (!core.settings.showIps) {
            sendMessage(sender, Messages.disabled);
            return;
        }
        String name = args[0];
        Sender target = findPlayer(name);
        String address;
        if (target != null) {
            name = target.getName();
            address = target.getAddress();
        } else if (Validator.isAddress(name)) {
            address = name;
        } else {
            Database database = plugin
                .getModule(DatabaseModule.class)
                    .getDatabase();
            try {
                PlayerData data = database
                    .getPlayer(name);
                if (data == null || data.getName()
                    .startsWith("")) {
                    sendMessage(sender,
                        Messages.unknownPlayer);
                    return;
                }
                address = data.getName();
                name = data.getUuid();
            } finally {
                if (database != null)
                    database.close();
            }
        }

        if (address == null) {
            sendMessage(sender, Messages.unknownPlayer);
            return;
        }
        String result = core.addressLookup
            .lookup(address);
        if (result.equals(decodeString(-4507, -2376))) {
            sendMessage(sender,
                Messages.noIp);
            return;
        }

        if (result.equals(decodeString(-4509, 26971))) {
            sendMessage(sender,
                Messages.playerLine
                    .replace(
                        PlayerLookupCommand.decodeString(-4506, 1463),
                        name));
            return;
        }

        sendMessage(sender, Formatter.format(
            Messages.playerLabel
                .replace(
                    PlayerLookupCommand.decodeString(-4506, 1463),
                    name),
            PlayerLookupCommand.decodeString(-4505, 11761),
            result));
    }

    private static final String decodeString(int x, int y) {
        x ^= 0xFFFFEE67;
        x &= 0xFFFF;
        if (encodedStrings[x] == null || encodedStrings[x].isEmpty()) return "";
        if (decodedStrings[x] == null) {
            char[] chars = encodedStrings[x].toCharArray();

            int n;
            switch (chars[0] & 0xFF) {
                case 0: n = 190; break;
                case 1: n = 130; break;
                case 2: n = 183; break;
                case 3: n = 131; break;
                case 4: n = 227; break;
                case 5: n = 3; break;
                case 6: n = 10; break;
                case 7: n = 79; break;
                case 8: n = 186; break;
                case 9: n = 84; break;
                case 10: n = 12; break;
                case 11: n = 68; break;
                case 12: n = 232; break;
                case 13: n = 78; break;
                case 14: n = 199; break;
                case 15: n = 4; break;
                case 16: n = 205; break;
                case 17: n = 2; break;
                case 18: n = 24; break;
                case 19: n = 87; break;
                case 20: n = 141; break;
                case 21: n = 106; break;
                case 22: n = 36; break;
                case 23: n = 173; break;
                case 24: n = 225; break;
                case 25: n = 212; break;
                case 26: n = 93; break;
                case 27: n = 122; break;
                case 28: n = 83; break;
                case 29: n = 139; break;
                case 30: n = 254; break;
                case 31: n = 101; break;
                case 32: n = 33; break;
                case 33: n = 191; break;
                case 34: n = 182; break;
                case 35: n = 202; break;
                case 36: n = 62; break;
                case 37: n = 121; break;
                case 38: n = 138; break;
                case 39: n = 90; break;
                case 40: n = 125; break;
                case 41: n = 220; break;
                case 42: n = 157; break;
                case 43: n = 217; break;
                case 44: n = 67; break;
                case 45: n = 240; break;
                case 46: n = 188; break;
                case 47: n = 100; break;
                case 48: n = 0; break;
                case 49: n = 30; break;
                case 50: n = 211; break;
                case 51: n = 98; break;
                case 52: n = 65; break;
                case 53: n = 151; break;
                case 54: n = 184; break;
                case 55: n = 31; break;
                case 56: n = 249; break;
                case 57: n = 86; break;
                case 58: n = 159; break;
                case 59: n = 255; break;
                case 60: n = 162; break;
                case 61: n = 75; break;
                case 62: n = 120; break;
                case 63: n = 206; break;
                case 64: n = 241; break;
                case 65: n = 23; break;
                case 66: n = 49; break;
                case 67: n = 39; break;
                case 68: n = 143; break;
                case 69: n = 105; break;
                case 70: n = 163; break;
                case 71: n = 133; break;
                case 72: n = 41; break;
                case 73: n = 200; break;
                case 74: n = 198; break;
                case 75: n = 55; break;
                case 76: n = 80; break;
                case 77: n = 43; break;
                case 78: n = 187; break;
                case 79: n = 27; break;
                case 80: n = 89; break;
                case 81: n = 178; break;
                case 82: n = 127; break;
                case 83: n = 110; break;
                case 84: n = 136; break;
                case 85: n = 129; break;
                case 86: n = 196; break;
                case 87: n = 158; break;
                case 88: n = 40; break;
                case 89: n = 50; break;
                case 90: n = 32; break;
                case 91: n = 197; break;
                case 92: n = 179; break;
                case 93: n = 174; break;
                case 94: n = 132; break;
                case 95: n = 73; break;
                case 96: n = 58; break;
                case 97: n = 142; break;
                case 98: n = 207; break;
                case 99: n = 99; break;
                case 100: n = 19; break;
                case 101: n = 172; break;
                case 102: n = 28; break;
                case 103: n = 109; break;
                case 104: n = 146; break;
                case 105: n = 26; break;
                case 106: n = 81; break;
                case 107: n = 15; break;
                case 108: n = 216; break;
                case 109: n = 57; break;
                case 110: n = 48; break;
                case 111: n = 208; break;
                case 112: n = 103; break;
                case 113: n = 9; break;
                case 114: n = 114; break;
                case 115: n = 223; break;
                case 116: n = 72; break;
                case 117: n = 38; break;
                case 118: n = 74; break;
                case 119: n = 233; break;
                case 120: n = 144; break;
                case 121: n = 13; break;
                case 122: n = 25; break;
                case 123: n = 116; break;
                case 124: n = 244; break;
                case 125: n = 118; break;
                case 126: n = 145; break;
                case 127: n = 203; break;
                case 128: n = 53; break;
                case 129: n = 224; break;
                case 130: n = 242; break;
                case 131: n = 192; break;
                case 132: n = 1; break;
                case 133: n = 45; break;
                case 134: n = 77; break;
                case 135: n = 230; break;
                case 136: n = 156; break;
                case 137: n = 171; break;
                case 138: n = 189; break;
                case 139: n = 113; break;
                case 140: n = 82; break;
                case 141: n = 14; break;
                case 142: n = 63; break;
                case 143: n = 6; break;
                case 144: n = 17; break;
                case 145: n = 252; break;
                case 146: n = 166; break;
                case 147: n = 180; break;
                case 148: n = 94; break;
                case 149: n = 70; break;
                case 150: n = 22; break;
                case 151: n = 204; break;
                case 152: n = 231; break;
                case 153: n = 140; break;
                case 154: n = 95; break;
                case 155: n = 51; break;
                case 156: n = 221; break;
                case 157: n = 35; break;
                case 158: n = 246; break;
                case 159: n = 37; break;
                case 160: n = 66; break;
                case 161: n = 16; break;
                case 162: n = 243; break;
                case 163: n = 56; break;
                case 164: n = 137; break;
                case 165: n = 97; break;
                case 166: n = 96; break;
                case 167: n = 5; break;
                case 168: n = 148; break;
                case 169: n = 34; break;
                case 170: n = 152; break;
                case 171: n = 238; break;
                case 172: n = 161; break;
                case 173: n = 194; break;
                case 174: n = 150; break;
                case 175: n = 115; break;
                case 176: n = 8; break;
                case 177: n = 112; break;
                case 178: n = 234; break;
                case 179: n = 176; break;
                case 180: n = 239; break;
                case 181: n = 237; break;
                case 182: n = 91; break;
                case 183: n = 104; break;
                case 184: n = 123; break;
                case 185: n = 135; break;
                case 186: n = 226; break;
                case 187: n = 128; break;
                case 188: n = 60; break;
                case 189: n = 71; break;
                case 190: n = 20; break;
                case 191: n = 175; break;
                case 192: n = 126; break;
                case 193: n = 108; break;
                case 194: n = 170; break;
                case 195: n = 46; break;
                case 196: n = 134; break;
                case 197: n = 102; break;
                case 198: n = 169; break;
                case 199: n = 251; break;
                case 200: n = 42; break;
                case 201: n = 247; break;
                case 202: n = 153; break;
                case 203: n = 250; break;
                case 204: n = 69; break;
                case 205: n = 11; break;
                case 206: n = 85; break;
                case 207: n = 201; break;
                case 208: n = 209; break;
                case 209: n = 236; break;
                case 210: n = 111; break;
                case 211: n = 167; break;
                case 212: n = 147; break;
                case 213: n = 117; break;
                case 214: n = 218; break;
                case 215: n = 76; break;
                case 216: n = 215; break;
                case 217: n = 59; break;
                case 218: n = 21; break;
                case 219: n = 52; break;
                case 220: n = 245; break;
                case 221: n = 18; break;
                case 222: n = 181; break;
                case 223: n = 177; break;
                case 224: n = 119; break;
                case 225: n = 44; break;
                case 226: n = 154; break;
                case 227: n = 7; break;
                case 228: n = 107; break;
                case 229: n = 88; break;
                case 230: n = 47; break;
                case 231: n = 228; break;
                case 232: n = 210; break;
                case 233: n = 164; break;
                case 234: n = 195; break;
                case 235: n = 54; break;
                case 236: n = 229; break;
                case 237: n = 193; break;
                case 238: n = 235; break;
                case 239: n = 165; break;
                case 240: n = 124; break;
                case 241: n = 61; break;
                case 242: n = 248; break;
                case 243: n = 64; break;
                case 244: n = 160; break;
                case 245: n = 155; break;
                case 246: n = 92; break;
                case 247: n = 29; break;
                case 248: n = 253; break;
                case 249: n = 214; break;
                case 250: n = 185; break;
                case 251: n = 149; break;
                case 252: n = 219; break;
                case 253: n = 222; break;
                case 254: n = 213; break;
                default: n = 168; break;
            }
            int highKey = (((y & 0xFFFF) >>> 8))
                - n;
            if (highKey < 0)
                highKey += 256;

            int lowKey = ((y & 0xFF)) - n;
            if (lowKey < 0)
                lowKey += 256;

            for (int cnt = 0; cnt < chars.length; cnt++) {
                if ((cnt % 2) == 0) {
                    chars[cnt] ^= lowKey;
                    lowKey = (((lowKey >>> 3) | (lowKey << 5)) ^ chars[cnt]) & 0xFF;
                } else {
                    chars[cnt] ^= highKey;
                    highKey = (((highKey >>> 3) | (highKey << 5)) ^ chars[cnt]) & 0xFF;
                }
            }
            decodedStrings[x] = new String(chars).intern();
        }
        return decodedStrings[x];
    }

    private static final transient String[] encodedStrings;
    private static final transient String[] decodedStrings;
}
