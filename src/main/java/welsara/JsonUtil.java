package welsara;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

// Utility class for json handling.
final class JsonUtil {
    /**
     * Parses a json object from a String
     *
     * @param string A json String to parse
     * @return Json object represented from String
     */
    public static final Object parseString(String string) {
        return parse(new StringReader(string));
    }

    /**
     * Parses a json object from a Reader
     *
     * @param reader Reader containing a json String
     * @return Json object from the reader, or null if parsing failed
     */
    public static final Object parse(Reader reader) {
        try {
            JsonParser parser = new JsonParser();
            return parser.parse(reader);
        } catch (Exception e) {
            ErrorHandler.report();
            return null;
        }
    }

    /**
     * Creates a json String representation of a given object.
     *
     * Supports objects that are: String, Doubles, Floats, other Numbers, Booleans, JsonSerializable, Maps, or Lists
     *
     * @return Json representation of the object
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final String toJsonString(Object o) {
        try {
            if (o == null) {
                return decodeString(16412, 19355);
            }

            if (o instanceof String) {
                return new StringBuffer().append("").append(escapeString((String) o)).append("").toString();
            }

            if (o instanceof Double) {
                if (((Double) o).isInfinite() || ((Double) o).isNaN()) {
                    return decodeString(16412, 19355);
                } else {
                    return o.toString();
                }
            } else if (o instanceof Float) {
                if (((Float) o).isInfinite() || ((Float) o).isNaN()) {
                    return decodeString(16412, 19355);
                } else {
                    return o.toString();
                }
            } else if (o instanceof Number) {
                return o.toString();
            } else if (o instanceof Boolean) {
                return o.toString();
            } else if (o instanceof JsonSerializable) {
                return ((JsonSerializable) o).toJson();
            } else if (o instanceof Map<?, ?>) {
                return JsonMap.toJson((Map) o);
            } else if (o instanceof List<?>) {
                return JsonArray.formatList((List) o);
            }
        } catch (RuntimeException e) {
            ErrorHandler.report();
            throw passThrough(e);
        }

        return o.toString();
    }

    protected static transient String prefix = "";

    protected static transient String suffix = "";

    /**
     * Escapes a string to make it Json safe. Quotes, backslashes, slashes and the
     * common control characters are replaced, and characters in the ranges
     * 0x00-0x1F, 0x7F-0x9F and 0x2000-0x20FF are written as a prefix followed by
     * four hex digits. '<', '>' and '&' are left as they are.
     * 
     * @param str String to escape
     * @return Escaped String, or null if str is null
     */
    public static final String escapeString(String str) {
        if (str == null) {
            return null;
        }
        
        StringBuffer sb = new StringBuffer();
        escapeInto( str, sb );
        return sb.toString();
    }
    
    /**
     * Escapes a string and appends it to a StringBuffer, the same way as
     * {@link #escapeString(String)}.
     * 
     * @param source String to escape
     * @param sb StringBuffer to append to
     */
    static final void escapeInto(String source, StringBuffer sb) {
        int flag = JsonMap.checkMode();
        for(int index = 0; index < source.length(); index++) {
            
            char c = source.charAt(index);
            
            try {
                // with a non-zero flag every replacement after the first one is appended in turn
                switch (flag != 0 ? '\\' : c) {
                case '"':
                    sb.append(decodeString(16410, 14154));
                    if (flag == 0) break;
                case '\\':
                    sb.append(decodeString(16415, -20025));
                    if (flag == 0) break;
                case '\b':
                    sb.append(decodeString(16414, 883));
                    if (flag == 0) break;
                case '\f':
                    sb.append(decodeString(16408, 26316));
                    if (flag == 0) break;
                case '\n':
                    sb.append(decodeString(16407, -6858));
                    if (flag == 0) break;
                case '\r':
                    sb.append(decodeString(16413, 6498));
                    if (flag == 0) break;
                case '\t':
                    sb.append(decodeString(16406, -12578));
                    if (flag == 0) break;
                case '/':
                    sb.append(decodeString(16411, -5571));
                    if (flag == 0) break;
                default:
                    if (flag != 0) {
                        // with a non-zero flag the character is never finished
                        while (true) {
                            if (c <= '\u007f') {
                                sb.append(decodeString(16409, -6118));
                            }
                        }
                    }
                    if (c <= '\u001f' || (c >= '\u007f' && c <= '\u009f') || (c >= '\u2000' && c <= '\u20ff')) {
                        String hex = Integer.toHexString((int) c);
                        sb.append(decodeString(16409, -6118));
                        for (int i = 0; i < 4 - hex.length(); i++) {
                            sb.append('0');
                        }
                        sb.append(hex.toUpperCase());
                    } else {
                        sb.append(c);
                    }
            
                }
            } catch (RuntimeException e) {
                ErrorHandler.report();
                throw passThrough(e);
            }
            if (flag != 0) {
                break;
            }
        }
    }

    private static final RuntimeException passThrough(RuntimeException e) {
        return e;
    }

    // statics
    private static final transient String[] encodedStrings;
    private static final transient String[] decodedStrings;

    static {
        // each entry is stored as a length character followed by that many masked characters
        String[] strings = new String[10];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        char chunkLength = '\u0002';
        int pos = -1;
        if (length != 0)
        while (true) {
            pos++;
            char[] chunk = encoded.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 164;
                        break;
                    case 1:
                        mask = 153;
                        break;
                    case 2:
                        mask = 108;
                        break;
                    case 3:
                        mask = 237;
                        break;
                    case 4:
                        mask = 135;
                        break;
                    case 5:
                        mask = 36;
                        break;
                    default:
                        mask = 102;
                        break;
                }
                chunk[j] = (char) (chunk[j] ^ (106 ^ mask));
                j++;
            } while (j < chunk.length);
            strings[count++] = new String(chunk).intern();
            pos += chunkLength;
            if (pos >= length) {
                break;
            }
            chunkLength = encoded.charAt(pos);
        }

        encoded = "";
        length = encoded.length();
        chunkLength = '\u0002';
        pos = -1;
        if (length != 0)
        while (true) {
            pos++;
            char[] chunk = encoded.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 164;
                        break;
                    case 1:
                        mask = 153;
                        break;
                    case 2:
                        mask = 108;
                        break;
                    case 3:
                        mask = 237;
                        break;
                    case 4:
                        mask = 135;
                        break;
                    case 5:
                        mask = 36;
                        break;
                    default:
                        mask = 102;
                        break;
                }
                chunk[j] = (char) (chunk[j] ^ (57 ^ mask));
                j++;
            } while (j < chunk.length);
            strings[count++] = new String(chunk).intern();
            pos += chunkLength;
            if (pos >= length) {
                break;
            }
            chunkLength = encoded.charAt(pos);
        }

        encodedStrings = strings;
        decodedStrings = new String[10];
    }

private static final String decodeString(int idx, int key) {
        int dec;
        char[] chars;
        int slot = (idx ^ 0x401f) & 0xffff;
        if (encodedStrings[slot] == null || encodedStrings[slot].isEmpty()) return "";
        // decoded strings are cached
        if(decodedStrings[slot] != null) {
            return decodedStrings[slot];
        }
        // get our string from array
        chars = encodedStrings[slot].toCharArray();
        switch(chars[0] & 0xff) {
            case 0x0:
                dec = 215;
                break;
            case 0x1:
                dec = 202;
                break;
            case 0x2:
                dec = 173;
                break;
            case 0x3:
                dec = 229;
                break;
            case 0x4:
                dec = 10;
                break;
            case 0x5:
                dec = 217;
                break;
            case 0x6:
                dec = 16;
                break;
            case 0x7:
                dec = 86;
                break;
            case 0x8:
                dec = 98;
                break;
            case 0x9:
                dec = 73;
                break;
            case 0xa:
                dec = 118;
                break;
            case 0xb:
                dec = 26;
                break;
            case 0xc:
                dec = 68;
                break;
            case 0xd:
                dec = 95;
                break;
            case 0xe:
                dec = 71;
                break;
            case 0xf:
                dec = 13;
                break;
            case 0x10:
                dec = 210;
                break;
            case 0x11:
                dec = 127;
                break;
            case 0x12:
                dec = 174;
                break;
            case 0x13:
                dec = 191;
                break;
            case 0x14:
                dec = 164;
                break;
            case 0x15:
                dec = 24;
                break;
            case 0x16:
                dec = 198;
                break;
            case 0x17:
                dec = 250;
                break;
            case 0x18:
                dec = 161;
                break;
            case 0x19:
                dec = 96;
                break;
            case 0x1a:
                dec = 87;
                break;
            case 0x1b:
                dec = 172;
                break;
            case 0x1c:
                dec = 177;
                break;
            case 0x1d:
                dec = 227;
                break;
            case 0x1e:
                dec = 156;
                break;
            case 0x1f:
                dec = 196;
                break;
            case 0x20:
                dec = 247;
                break;
            case 0x21:
                dec = 28;
                break;
            case 0x22:
                dec = 159;
                break;
            case 0x23:
                dec = 53;
                break;
            case 0x24:
                dec = 126;
                break;
            case 0x25:
                dec = 189;
                break;
            case 0x26:
                dec = 169;
                break;
            case 0x27:
                dec = 231;
                break;
            case 0x28:
                dec = 64;
                break;
            case 0x29:
                dec = 182;
                break;
            case 0x2a:
                dec = 72;
                break;
            case 0x2b:
                dec = 133;
                break;
            case 0x2c:
                dec = 107;
                break;
            case 0x2d:
                dec = 124;
                break;
            case 0x2e:
                dec = 192;
                break;
            case 0x2f:
                dec = 49;
                break;
            case 0x30:
                dec = 197;
                break;
            case 0x31:
                dec = 19;
                break;
            case 0x32:
                dec = 132;
                break;
            case 0x33:
                dec = 54;
                break;
            case 0x34:
                dec = 167;
                break;
            case 0x35:
                dec = 50;
                break;
            case 0x36:
                dec = 109;
                break;
            case 0x37:
                dec = 36;
                break;
            case 0x38:
                dec = 56;
                break;
            case 0x39:
                dec = 219;
                break;
            case 0x3a:
                dec = 216;
                break;
            case 0x3b:
                dec = 70;
                break;
            case 0x3c:
                dec = 140;
                break;
            case 0x3d:
                dec = 128;
                break;
            case 0x3e:
                dec = 147;
                break;
            case 0x3f:
                dec = 144;
                break;
            case 0x40:
                dec = 204;
                break;
            case 0x41:
                dec = 200;
                break;
            case 0x42:
                dec = 203;
                break;
            case 0x43:
                dec = 232;
                break;
            case 0x44:
                dec = 113;
                break;
            case 0x45:
                dec = 170;
                break;
            case 0x46:
                dec = 1;
                break;
            case 0x47:
                dec = 11;
                break;
            case 0x48:
                dec = 151;
                break;
            case 0x49:
                dec = 99;
                break;
            case 0x4a:
                dec = 237;
                break;
            case 0x4b:
                dec = 249;
                break;
            case 0x4c:
                dec = 14;
                break;
            case 0x4d:
                dec = 62;
                break;
            case 0x4e:
                dec = 234;
                break;
            case 0x4f:
                dec = 103;
                break;
            case 0x50:
                dec = 82;
                break;
            case 0x51:
                dec = 58;
                break;
            case 0x52:
                dec = 9;
                break;
            case 0x53:
                dec = 69;
                break;
            case 0x54:
                dec = 94;
                break;
            case 0x55:
                dec = 29;
                break;
            case 0x56:
                dec = 2;
                break;
            case 0x57:
                dec = 255;
                break;
            case 0x58:
                dec = 246;
                break;
            case 0x59:
                dec = 22;
                break;
            case 0x5a:
                dec = 171;
                break;
            case 0x5b:
                dec = 31;
                break;
            case 0x5c:
                dec = 238;
                break;
            case 0x5d:
                dec = 129;
                break;
            case 0x5e:
                dec = 145;
                break;
            case 0x5f:
                dec = 131;
                break;
            case 0x60:
                dec = 141;
                break;
            case 0x61:
                dec = 166;
                break;
            case 0x62:
                dec = 253;
                break;
            case 0x63:
                dec = 7;
                break;
            case 0x64:
                dec = 168;
                break;
            case 0x65:
                dec = 186;
                break;
            case 0x66:
                dec = 230;
                break;
            case 0x67:
                dec = 78;
                break;
            case 0x68:
                dec = 65;
                break;
            case 0x69:
                dec = 81;
                break;
            case 0x6a:
                dec = 5;
                break;
            case 0x6b:
                dec = 44;
                break;
            case 0x6c:
                dec = 154;
                break;
            case 0x6d:
                dec = 108;
                break;
            case 0x6e:
                dec = 179;
                break;
            case 0x6f:
                dec = 220;
                break;
            case 0x70:
                dec = 251;
                break;
            case 0x71:
                dec = 8;
                break;
            case 0x72:
                dec = 135;
                break;
            case 0x73:
                dec = 136;
                break;
            case 0x74:
                dec = 205;
                break;
            case 0x75:
                dec = 97;
                break;
            case 0x76:
                dec = 91;
                break;
            case 0x77:
                dec = 243;
                break;
            case 0x78:
                dec = 178;
                break;
            case 0x79:
                dec = 77;
                break;
            case 0x7a:
                dec = 111;
                break;
            case 0x7b:
                dec = 236;
                break;
            case 0x7c:
                dec = 63;
                break;
            case 0x7d:
                dec = 39;
                break;
            case 0x7e:
                dec = 27;
                break;
            case 0x7f:
                dec = 134;
                break;
            case 0x80:
                dec = 194;
                break;
            case 0x81:
                dec = 190;
                break;
            case 0x82:
                dec = 211;
                break;
            case 0x83:
                dec = 165;
                break;
            case 0x84:
                dec = 101;
                break;
            case 0x85:
                dec = 137;
                break;
            case 0x86:
                dec = 208;
                break;
            case 0x87:
                dec = 206;
                break;
            case 0x88:
                dec = 32;
                break;
            case 0x89:
                dec = 157;
                break;
            case 0x8a:
                dec = 235;
                break;
            case 0x8b:
                dec = 120;
                break;
            case 0x8c:
                dec = 117;
                break;
            case 0x8d:
                dec = 184;
                break;
            case 0x8e:
                dec = 105;
                break;
            case 0x8f:
                dec = 254;
                break;
            case 0x90:
                dec = 223;
                break;
            case 0x91:
                dec = 162;
                break;
            case 0x92:
                dec = 115;
                break;
            case 0x93:
                dec = 83;
                break;
            case 0x94:
                dec = 37;
                break;
            case 0x95:
                dec = 59;
                break;
            case 0x96:
                dec = 85;
                break;
            case 0x97:
                dec = 225;
                break;
            case 0x98:
                dec = 226;
                break;
            case 0x99:
                dec = 17;
                break;
            case 0x9a:
                dec = 149;
                break;
            case 0x9b:
                dec = 102;
                break;
            case 0x9c:
                dec = 252;
                break;
            case 0x9d:
                dec = 45;
                break;
            case 0x9e:
                dec = 212;
                break;
            case 0x9f:
                dec = 6;
                break;
            case 0xa0:
                dec = 209;
                break;
            case 0xa1:
                dec = 241;
                break;
            case 0xa2:
                dec = 48;
                break;
            case 0xa3:
                dec = 123;
                break;
            case 0xa4:
                dec = 245;
                break;
            case 0xa5:
                dec = 35;
                break;
            case 0xa6:
                dec = 130;
                break;
            case 0xa7:
                dec = 121;
                break;
            case 0xa8:
                dec = 40;
                break;
            case 0xa9:
                dec = 52;
                break;
            case 0xaa:
                dec = 155;
                break;
            case 0xab:
                dec = 76;
                break;
            case 0xac:
                dec = 41;
                break;
            case 0xad:
                dec = 214;
                break;
            case 0xae:
                dec = 114;
                break;
            case 0xaf:
                dec = 213;
                break;
            case 0xb0:
                dec = 12;
                break;
            case 0xb1:
                dec = 218;
                break;
            case 0xb2:
                dec = 207;
                break;
            case 0xb3:
                dec = 60;
                break;
            case 0xb4:
                dec = 18;
                break;
            case 0xb5:
                dec = 15;
                break;
            case 0xb6:
                dec = 221;
                break;
            case 0xb7:
                dec = 119;
                break;
            case 0xb8:
                dec = 93;
                break;
            case 0xb9:
                dec = 146;
                break;
            case 0xba:
                dec = 183;
                break;
            case 0xbb:
                dec = 67;
                break;
            case 0xbc:
                dec = 34;
                break;
            case 0xbd:
                dec = 43;
                break;
            case 0xbe:
                dec = 158;
                break;
            case 0xbf:
                dec = 104;
                break;
            case 0xc0:
                dec = 224;
                break;
            case 0xc1:
                dec = 188;
                break;
            case 0xc2:
                dec = 139;
                break;
            case 0xc3:
                dec = 57;
                break;
            case 0xc4:
                dec = 33;
                break;
            case 0xc5:
                dec = 30;
                break;
            case 0xc6:
                dec = 112;
                break;
            case 0xc7:
                dec = 74;
                break;
            case 0xc8:
                dec = 138;
                break;
            case 0xc9:
                dec = 90;
                break;
            case 0xca:
                dec = 38;
                break;
            case 0xcb:
                dec = 152;
                break;
            case 0xcc:
                dec = 244;
                break;
            case 0xcd:
                dec = 185;
                break;
            case 0xce:
                dec = 25;
                break;
            case 0xcf:
                dec = 181;
                break;
            case 0xd0:
                dec = 143;
                break;
            case 0xd1:
                dec = 187;
                break;
            case 0xd2:
                dec = 106;
                break;
            case 0xd3:
                dec = 228;
                break;
            case 0xd4:
                dec = 21;
                break;
            case 0xd5:
                dec = 116;
                break;
            case 0xd6:
                dec = 148;
                break;
            case 0xd7:
                dec = 75;
                break;
            case 0xd8:
                dec = 193;
                break;
            case 0xd9:
                dec = 233;
                break;
            case 0xda:
                dec = 100;
                break;
            case 0xdb:
                dec = 61;
                break;
            case 0xdc:
                dec = 163;
                break;
            case 0xdd:
                dec = 153;
                break;
            case 0xde:
                dec = 51;
                break;
            case 0xdf:
                dec = 175;
                break;
            case 0xe0:
                dec = 142;
                break;
            case 0xe1:
                dec = 222;
                break;
            case 0xe2:
                dec = 55;
                break;
            case 0xe3:
                dec = 47;
                break;
            case 0xe4:
                dec = 80;
                break;
            case 0xe5:
                dec = 23;
                break;
            case 0xe6:
                dec = 248;
                break;
            case 0xe7:
                dec = 79;
                break;
            case 0xe8:
                dec = 195;
                break;
            case 0xe9:
                dec = 180;
                break;
            case 0xea:
                dec = 20;
                break;
            case 0xeb:
                dec = 88;
                break;
            case 0xec:
                dec = 176;
                break;
            case 0xed:
                dec = 4;
                break;
            case 0xee:
                dec = 42;
                break;
            case 0xef:
                dec = 201;
                break;
            case 0xf0:
                dec = 92;
                break;
            case 0xf1:
                dec = 199;
                break;
            case 0xf2:
                dec = 125;
                break;
            case 0xf3:
                dec = 0;
                break;
            case 0xf4:
                dec = 66;
                break;
            case 0xf5:
                dec = 3;
                break;
            case 0xf6:
                dec = 160;
                break;
            case 0xf7:
                dec = 89;
                break;
            case 0xf8:
                dec = 240;
                break;
            case 0xf9:
                dec = 122;
                break;
            case 0xfa:
                dec = 110;
                break;
            case 0xfb:
                dec = 46;
                break;
            case 0xfc:
                dec = 84;
                break;
            case 0xfd:
                dec = 242;
                break;
            case 0xfe:
                dec = 239;
                break;
            default:
                dec = 150;
                break;
        }
        // decode
        int set1 = (key & 0xff) - dec;
        if (set1 < 0) {
            set1 += 256;
        }
        int set2 = ((key & 0xffff) >>> 8) - dec;
        if (set2 < 0) {
            set2 += 256;
        }
        for(int i=0;i<chars.length;i++) {
            if(i%2==0) {
                chars[i] = (char)(chars[i] ^ set1);
                set1 = ((set1 >>> 3 | set1 << 5) ^ chars[i]) & 0xff;
            } else {
                chars[i] = (char)(chars[i] ^ set2);
                set2 = ((set2 >>> 3 | set2 << 5) ^ chars[i]) & 0xff;
            }
        }
        decodedStrings[slot] = new String(chars).intern();
        return decodedStrings[slot];
    }
}
