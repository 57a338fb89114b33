/*
 * Runs each task synchronously on the caller's thread and never lets what it throws escape. Any
 * Throwable goes to ErrorHandler.handle() and is then logged through DelegatingLogger at trace
 * level together with the task's toString(). The log message comes from decode, which runs once
 * when the class loads.
 */
package welsara;

import java.util.concurrent.Executor;

final class SafeExecutor implements Executor {
    private static final transient String loggerName
            = decode("", 231);
    protected static transient String text = "";
    protected static transient String label = "";
    protected static transient String value = "";

    @Override public final void execute(Runnable r) {
        try {
            r.run();
        } catch (Throwable throwable) {
            ErrorHandler.handle();
            DelegatingLogger.getInstance(ExecutorTask.class).trace(loggerName, r.toString(), throwable);
        }
    }

    /**
     * XORs each char with key ^ mask, taking the mask from a fixed seven-entry cycle by position,
     * so applying it twice with the same key restores the input; the result is interned.
     */
    private static String decode(String s, int key) {
        char[] chars = s.toCharArray();
        int i = 0;
        if (chars.length != 0)
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 179;
                    break;
                case 1:
                    mask = 45;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 180;
                    break;
                case 4:
                    mask = 156;
                    break;
                case 5:
                    mask = 251;
                    break;
                default:
                    mask = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
