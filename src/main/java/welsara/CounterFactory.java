package welsara;

final class CounterFactory
{
    private static final transient String implClassName;
    
    public static final Counter createCounter() {
        try {
            if (Counter.class.getClassLoader().loadClass(CounterFactory.implClassName) != null) {
                return new AtomicCounter();
            }
        }
        catch (final ClassNotFoundException ex) {
            ErrorHandler.report();
        }
        catch (final RuntimeException e) {
            ErrorHandler.report();
            throw e;
        }
        return new SimpleCounter();
    }
    
    static {
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int n = 0;
        // At least one character is decoded before the length is checked.
        if (length != 0)
        do {
            int salt;
            switch (n % 7) {
                case 0: {
                    salt = 239;
                    break;
                }
                case 1: {
                    salt = 129;
                    break;
                }
                case 2: {
                    salt = 182;
                    break;
                }
                case 3: {
                    salt = 11;
                    break;
                }
                case 4: {
                    salt = 166;
                    break;
                }
                case 5: {
                    salt = 221;
                    break;
                }
                default: {
                    salt = 60;
                    break;
                }
            }
            chars[n] = (char)(chars[n] ^ (93 ^ salt));
            ++n;
        } while (n < length);
        implClassName = new String(chars).intern();
    }
}
