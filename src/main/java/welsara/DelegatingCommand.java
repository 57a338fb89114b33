/*
 * A command that forwards each execution to a CommandDelegate, handing over the sender, the name
 * given to its constructor and the raw arguments. Its label is a separate static string built once
 * when the class loads.
 */
package welsara;

@Ignored
final class DelegatingCommand extends AbstractCommand {
    
    private final transient CommandDelegate delegate;
    
    private static final transient String name;
    
    protected static transient String blank0 = "";
    protected static transient String blank = "";
    protected static transient String blank1 = "";
    
    // Decodes the label
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // The guard skips the loop entirely for a zero-length source string.
        if (length > 0) do {
            int b;
            // The key repeats every seven characters because it is chosen by position modulo 7.
            switch (index % 7) {
                case 0:
                    b = 166;
                    break;
                case 1:
                    b = 124;
                    break;
                case 2:
                    b = 125;
                    break;
                case 3:
                    b = 46;
                    break;
                case 4:
                    b = 214;
                    break;
                case 5:
                    b = 85;
                    break;
                default:
                    b = 178;
                    break;
            }
            // Each character is XORed with 142 combined with its positional key.
            chars[index] = (char) (chars[index] ^ (142 ^ b));
            index++;
        } while (index < length);
        // Interning makes the label share the JVM's canonical String instance.
        name = new String(chars).intern();
    }
    
    public DelegatingCommand(String name, CommandDelegate delegate, PlatformPlugin plugin) {
        super(name, plugin);
        this.delegate = delegate;
    }
    
    @Override
    public final void execute(Sender sender, String... args) {
        // Passes getName(), the constructor's name, not the static label returned by getLabel().
        delegate.handle(sender, getName(), args);
    }
    
    @Override
    public final String getLabel() {
        return name;
    }
    
}
