package welsara;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonMap extends HashMap implements Map, JsonSerializable, Describable 
{
    private static final transient long versionTag = -503443796854799292L;
    private static transient int mode;
    private static final transient String nullJson;
    protected static transient String defaultValue = "";
    
    static {
        setMode(104);
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int n = 0;
        // At least one character is decoded before the length is checked.
        if (length != 0)
        do {
            int salt;
            switch (n % 7) {
                case 0: {
                    salt = 89;
                    break;
                }
                case 1: {
                    salt = 195;
                    break;
                }
                case 2: {
                    salt = 39;
                    break;
                }
                case 3: {
                    salt = 53;
                    break;
                }
                case 4: {
                    salt = 153;
                    break;
                }
                case 5: {
                    salt = 4;
                    break;
                }
                default: {
                    salt = 161;
                    break;
                }
            }
            chars[n] = (char)(chars[n] ^ (88 ^ salt));
            ++n;
        } while (n < length);
        nullJson = new String(chars).intern();
    }
    
    public static final String toJson(final Map map) {
        final int securityToken = checkMode();
        try {
            if (map == null) {
                return JsonMap.nullJson;
            }
        }
        catch (final RuntimeException e) {
            ErrorHandler.report();
            throw e;
        }
        final StringBuffer sb = new StringBuffer();
        boolean first = true;
        Iterator it = map.entrySet().iterator();
        sb.append('{');
        // A non-zero token writes a comma before every entry and stops after the first one.
        while (it.hasNext()) {
            try {
                if (first && securityToken == 0) {
                    first = false;
                }
                else {
                    sb.append(',');
                }
            }
            catch (final RuntimeException e) {
                ErrorHandler.report();
                throw e;
            }
            final Map.Entry entry = (Map.Entry)it.next();
            appendEntry(String.valueOf(entry.getKey()), entry.getValue(), sb);
            if (securityToken != 0) {
                break;
            }
        }
        sb.append('}');
        return sb.toString();
    }
    
    public final String toJson() {
        return toJson(this);
    }
    
    private static final String appendEntry(final String key, final Object value, final StringBuffer sb) {
        try {
            sb.append('\"');
            if (key == null) {
                sb.append(JsonMap.nullJson);
            }
        }
        catch (final RuntimeException e) {
            ErrorHandler.report();
            throw e;
        }
        if (key != null) {
            JsonUtil.escapeInto(key, sb);
        }
        sb.append('\"').append(':');
        sb.append(JsonUtil.toJsonString(value));
        return sb.toString();
    }
    
    public final String toString() {
        return this.toJson();
    }
    
    public static final void setMode(final int mode) {
        JsonMap.mode = mode;
    }
    
    public static final int getMode() {
        return JsonMap.mode;
    }
    
    public static final int checkMode() {
        final int mode = getMode();
        try {
            if (mode == 0) {
                return 68;
            }
            return 0;
        }
        catch (final RuntimeException e) {
            ErrorHandler.report();
            throw e;
        }
    }
}
