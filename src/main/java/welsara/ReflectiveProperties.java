package welsara;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Utility methods for injecting properties reflectively into a target
 * object. Also exposes helpers for collecting property names of a class,
 * reading property values through accessor methods and copying
 * {@link Properties} objects.
 */
final class ReflectiveProperties {

    /**
     * Logger used for reporting configuration errors.
     */
    private static final transient DelegatingLogger log;

    // Encoded string constants and the cache of their decoded forms.
    static private final transient String[] encodedStrings;
    static private final transient String[] decodedCache;

    protected static transient String emptyA = "";
    protected static transient String emptyB = "";

    static {
        // Decodes the string table from two packed blobs; every chunk is
        // preceded by its length and XOR-decoded with a per-blob seed.
        String[] strings = new String[8];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        int chunkLength = 8;
        int position = -1;
        int seed = 7;
        boolean secondBlob = false;
        if (blobLength != 0)
        while (true) {
            position++;
            char[] mutableChars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 10;
                        break;
                    case 1:
                        salt = 124;
                        break;
                    case 2:
                        salt = 58;
                        break;
                    case 3:
                        salt = 130;
                        break;
                    case 4:
                        salt = 106;
                        break;
                    case 5:
                        salt = 110;
                        break;
                    default:
                        salt = 239;
                        break;
                }
                mutableChars[index] = (char) (mutableChars[index] ^ (seed ^ salt));
                index++;
            } while (index < mutableChars.length);
            strings[count++] = new String(mutableChars).intern();
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            // Continue with the second blob
            blob = "";
            blobLength = "".length();
            chunkLength = 3;
            position = -1;
            seed = 124;
            secondBlob = true;
        }
        encodedStrings = strings;
        decodedCache = new String[8];
        log = DelegatingLogger.getInstance(ReflectiveProperties.class);
    }

    public ReflectiveProperties() {}

    /**
     * Copies the given properties into the target object. If the target
     * implements {@link PropertyHandler} keys with the special prefix are
     * handed to the handler. Otherwise reflection-based setter injection
     * is performed.
     *
     * @param object     object to receive property values (may be null).
     * @param properties properties to copy (may be null).
     */
    public static final void applyProperties(Object object, Properties properties) {
        if (object == null || properties == null) {
            return;
        }
        Enumeration enumeration = properties.propertyNames();
        while (enumeration.hasMoreElements()) {
            Object object2;
            Object object3 = object2 = enumeration.nextElement();
            String string = object3.toString();
            if ((object3 = properties.getProperty(string)) == null) {
                object3 = properties.get(object2);
            }
            if (object instanceof PropertyHandler && string.startsWith(decodeString(5184, 17539))) {
                ((PropertyHandler) object).set(string.substring(decodeString(5184, 17539).length()), object3);
            } else {
                ReflectiveProperties.invokeSetter(object, string, object3);
            }
        }
    }

    /**
     * Collects property names from a class's public methods. A name is
     * collected for every method without parameters whose name matches an
     * encoded pattern, provided the class also has a one-argument method
     * taking that method's return type, named from an encoded prefix and
     * the remainder of the name.
     *
     * @param clazz class supplying methods
     * @return set of derived property names (lowerCamel)
     */
    public static final Set collectGetterNames(Class clazz) {
        HashSet collected = new HashSet();
        for (Method method : clazz.getMethods()) {
            String methodName = method.getName();
            if (!methodName.matches(decodeString(5187, -3204)) || method.getParameterTypes().length != 0)
                continue;
            String stripped = methodName.replaceFirst(decodeString(5185, 18375), "");
            try {
                Method mutator = clazz.getMethod(decodeString(5186, 1483) + stripped, method.getReturnType());
                if (mutator == null) continue;
                collected.add(Character.toLowerCase(stripped.charAt(0)) + stripped.substring(1));
            } catch (Exception ignored) {
                // If lookup fails, ignore and continue scanning other methods.
            }
        }
        return collected;
    }

    /**
     * Attempts to read a property value from the supplied object by
     * invoking a no-argument accessor named from one of two prefixes and
     * the capitalized form of the provided property name.
     *
     * @param string name of property (without prefix)
     * @param object object to query
     * @return the property value or {@code null} if not found
     */
    public static final Object readProperty(String string, Object object) {
        try {
            Method method = object.getClass().getMethod(decodeString(5191, 15918) + string.substring(0, 1).toUpperCase() + string.substring(1), new Class[0]);
            return method.invoke(object, new Object[0]);
        } catch (Exception exception) {
            try {
                Method method = object.getClass().getMethod(decodeString(5190, 19127) + string.substring(0, 1).toUpperCase() + string.substring(1), new Class[0]);
                return method.invoke(object, new Object[0]);
            } catch (Exception exception2) {
                return null;
            }
        }
    }

    /**
     * Creates a copy of the supplied Properties object. Keys and values
     * are converted to strings via toString().
     *
     * @param properties source properties
     * @return new Properties instance containing the same keys and values
     */
    public static final Properties copyProperties(Properties properties) {
        Properties properties2 = new Properties();
        for (Map.Entry entry : properties.entrySet()) {
            properties2.setProperty(entry.getKey().toString(), entry.getValue().toString());
        }
        return properties2;
    }

    /**
     * Finds a matching setter method on {@code instance} and invokes it with
     * a converted argument derived from the value. The setter name is tried
     * with the property name capitalized and then fully upper-cased.
     *
     * If no suitable setter can be found or the method invocation fails,
     * a message is logged and a RuntimeException is thrown.
     *
     * @param instance     object that should receive the property
     * @param propertyName property name (without prefix)
     * @param value        value to pass to the setter after conversion
     */
    private static final void invokeSetter(Object instance, String propertyName, Object value) {
        String shortName = propertyName;
        Method[] selectedMethod = new Method[1];
        String setterName = decodeString(5186, 1483) + shortName.substring(0, 1).toUpperCase() + shortName.substring(1);
        List<Method> methods = Arrays.asList(instance.getClass().getMethods());
        // First try the name with its first letter capitalized
        for (Method method : methods) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) {
                selectedMethod[0] = method;
                break;
            }
        }
        if (selectedMethod[0] == null) {
            // Then try upper-case variant of property name
            setterName = decodeString(5186, 1483) + shortName.toUpperCase();
            for (Method m : methods) {
                if (!m.getName().equals(setterName) || m.getParameterTypes().length != 1) continue;
                selectedMethod[0] = m;
                break;
            }
        }
        Method method = selectedMethod[0];
        if (method == null) {
            log.logSevereFormatted(decodeString(5189, -31899), shortName, instance.getClass().getName());
            throw new RuntimeException(String.format(decodeString(5189, -31899), shortName, instance.getClass().getName()));
        }
        try {
            Class paramType = method.getParameterTypes()[0];
            if (paramType == Integer.TYPE) {
                selectedMethod[0].invoke(instance, Integer.parseInt(value.toString()));
            } else if (paramType == Long.TYPE) {
                selectedMethod[0].invoke(instance, Long.parseLong(value.toString()));
            } else if (paramType == Boolean.TYPE || paramType == Boolean.class) {
                selectedMethod[0].invoke(instance, Boolean.parseBoolean(value.toString()));
            } else if (paramType == String.class) {
                selectedMethod[0].invoke(instance, value.toString());
            } else {
                selectedMethod[0].invoke(instance, value);
            }
        } catch (Exception ex) {
            log.logSevereFormatted(decodeString(5188, 8779), shortName, instance.getClass().getName());
            throw new RuntimeException(ex);
        }
    }

    /** Decodes the string constant with the given id and caches the result. */
    private static final String decodeString(int id, int key) {
        int index = (id ^ 5185) & 65535;
        if (encodedStrings[index] == null || encodedStrings[index].isEmpty()) return "";
        if (decodedCache[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int k = 64;
            switch (chars[0] & 255) {
                case 0: k = 49; break; case 1: k = 187; break; case 2: k = 106; break; case 3: k = 193; break; case 4: k = 83; break; case 5: k = 244; break; case 6: k = 120; break; case 7: k = 109; break; case 8: k = 137; break; case 9: k = 21; break;
                case 10: k = 0; break; case 11: k = 143; break; case 12: k = 115; break; case 13: k = 133; break; case 14: k = 88; break; case 15: k = 62; break; case 16: k = 157; break; case 17: k = 146; break; case 18: k = 125; break; case 19: k = 4; break;
                case 20: k = 30; break; case 21: k = 54; break; case 22: k = 74; break; case 23: k = 58; break; case 24: k = 204; break; case 25: k = 253; break; case 26: k = 33; break; case 27: k = 69; break; case 28: k = 114; break; case 29: k = 141; break;
                case 30: k = 10; break; case 31: k = 18; break; case 32: k = 199; break; case 33: k = 79; break; case 34: k = 14; break; case 35: k = 67; break; case 36: k = 102; break; case 37: k = 196; break; case 38: k = 61; break; case 39: k = 20; break;
                case 40: k = 162; break; case 41: k = 247; break; case 42: k = 90; break; case 43: k = 57; break; case 44: k = 153; break; case 45: k = 254; break; case 46: k = 127; break; case 47: k = 15; break; case 48: k = 225; break; case 49: k = 56; break;
                case 50: k = 131; break; case 51: k = 150; break; case 52: k = 228; break; case 53: k = 159; break; case 54: k = 116; break; case 55: k = 250; break; case 56: k = 119; break; case 57: k = 100; break; case 58: k = 89; break; case 59: k = 210; break;
                case 60: k = 40; break; case 61: k = 152; break; case 62: k = 126; break; case 63: k = 34; break; case 64: k = 230; break; case 65: k = 128; break; case 66: k = 123; break; case 67: k = 188; break; case 68: k = 158; break; case 69: k = 71; break;
                case 70: k = 234; break; case 71: k = 103; break; case 72: k = 221; break; case 73: k = 3; break; case 74: k = 134; break; case 75: k = 240; break; case 76: k = 233; break; case 77: k = 98; break; case 78: k = 169; break; case 79: k = 192; break;
                case 80: k = 255; break; case 81: k = 23; break; case 82: k = 53; break; case 83: k = 203; break; case 84: k = 112; break; case 85: k = 25; break; case 86: k = 93; break; case 87: k = 160; break; case 88: k = 72; break; case 89: k = 227; break;
                case 90: k = 212; break; case 91: k = 142; break; case 92: k = 26; break; case 93: k = 38; break; case 94: k = 97; break; case 95: k = 163; break; case 96: k = 190; break; case 97: k = 183; break; case 98: k = 92; break; case 99: k = 231; break;
                case 100: k = 48; break; case 101: k = 5; break; case 102: k = 110; break; case 103: k = 224; break; case 104: k = 138; break; case 105: k = 51; break; case 106: k = 242; break; case 107: k = 13; break; case 108: k = 108; break; case 109: k = 107; break;
                case 110: k = 184; break; case 111: k = 248; break; case 112: k = 41; break; case 113: k = 44; break; case 114: k = 9; break; case 115: k = 147; break; case 116: k = 111; break; case 117: k = 156; break; case 118: k = 22; break; case 119: k = 42; break;
                case 120: k = 37; break; case 121: k = 29; break; case 122: k = 19; break; case 123: k = 211; break; case 124: k = 2; break; case 125: k = 91; break; case 126: k = 47; break; case 127: k = 179; break; case 128: k = 86; break; case 129: k = 217; break;
                case 130: k = 113; break; case 131: k = 8; break; case 132: k = 175; break; case 133: k = 166; break; case 134: k = 24; break; case 135: k = 118; break; case 136: k = 104; break; case 137: k = 43; break; case 138: k = 155; break; case 139: k = 55; break;
                case 140: k = 154; break; case 141: k = 195; break; case 142: k = 130; break; case 143: k = 73; break; case 144: k = 245; break; case 145: k = 202; break; case 146: k = 136; break; case 147: k = 94; break; case 148: k = 171; break; case 149: k = 81; break;
                case 150: k = 206; break; case 151: k = 52; break; case 152: k = 218; break; case 153: k = 219; break; case 154: k = 77; break; case 155: k = 223; break; case 156: k = 31; break; case 157: k = 239; break; case 158: k = 237; break; case 159: k = 80; break;
                case 160: k = 70; break; case 161: k = 105; break; case 162: k = 172; break; case 163: k = 243; break; case 164: k = 220; break; case 165: k = 176; break; case 166: k = 236; break; case 167: k = 249; break; case 168: k = 205; break; case 169: k = 32; break;
                case 170: k = 214; break; case 171: k = 68; break; case 172: k = 144; break; case 173: k = 232; break; case 174: k = 164; break; case 175: k = 85; break; case 176: k = 201; break; case 177: k = 82; break; case 178: k = 65; break; case 179: k = 185; break;
                case 180: k = 178; break; case 181: k = 11; break; case 182: k = 177; break; case 183: k = 46; break; case 184: k = 149; break; case 185: k = 238; break; case 186: k = 186; break; case 187: k = 209; break; case 188: k = 161; break; case 189: k = 28; break;
                case 190: k = 216; break; case 191: k = 207; break; case 192: k = 167; break; case 193: k = 45; break; case 194: k = 99; break; case 195: k = 39; break; case 196: k = 129; break; case 197: k = 222; break; case 198: k = 12; break; case 199: k = 235; break;
                case 200: k = 35; break; case 201: k = 132; break; case 202: k = 226; break; case 203: k = 63; break; case 204: k = 194; break; case 205: k = 213; break; case 206: k = 1; break; case 207: k = 168; break; case 208: k = 17; break; case 209: k = 151; break;
                case 210: k = 135; break; case 211: k = 191; break; case 212: k = 27; break; case 213: k = 78; break; case 214: k = 189; break; case 215: k = 197; break; case 216: k = 16; break; case 217: k = 139; break; case 218: k = 174; break; case 219: k = 101; break;
                case 220: k = 6; break; case 221: k = 75; break; case 222: k = 60; break; case 223: k = 84; break; case 224: k = 182; break; case 225: k = 180; break; case 226: k = 36; break; case 227: k = 181; break; case 228: k = 165; break; case 229: k = 251; break;
                case 230: k = 87; break; case 231: k = 145; break; case 232: k = 215; break; case 233: k = 95; break; case 234: k = 200; break; case 235: k = 121; break; case 236: k = 229; break; case 237: k = 173; break; case 238: k = 198; break; case 239: k = 252; break;
                case 240: k = 170; break; case 241: k = 246; break; case 242: k = 117; break; case 243: k = 76; break; case 244: k = 50; break; case 245: k = 96; break; case 246: k = 59; break; case 247: k = 148; break; case 248: k = 7; break; case 249: k = 124; break;
                case 250: k = 140; break; case 251: k = 208; break; case 252: k = 241; break; case 253: k = 122; break; case 254: k = 66; break; default: k = 64; break;
            }
            int evenKey = (key & 255) - k;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((key & 65535) >>> 8) - k;
            if (oddKey < 0) {
                oddKey += 256;
            }
            int shift1 = 5;
            int shift2 = 3;
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> shift2 | evenKey << shift1) ^ chars[i]) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> shift2 | oddKey << shift1) ^ chars[i]) & 255;
                }
            }
            decodedCache[index] = new String(chars).intern();
        }
        return decodedCache[index];
    }
}
