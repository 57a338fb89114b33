package welsara;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class PlayerToggleCommand
        extends AbstractCommand {


    private static transient String[] arguments;
    static {
        PlayerToggleCommand.setArguments((String[]) null);
        char[] c_s = "".toCharArray();
        int j = c_s.length;
        int i = 0;
        // texts longer than one character are bounds-checked before the first decode step
        boolean checkFirst = j > 1 || j == 0;

        while (true) {
            if (!checkFirst) {
                char c = c_s[i];
                int l;

                switch (i % 7) {
                case 0:
                    l = 121;
                    break;
                case 1:
                    l = 29;
                    break;
                case 2:
                    l = 188;
                    break;
                case 3:
                    l = 118;
                    break;
                case 4:
                    l = 112;
                    break;
                case 5:
                    l = 43;
                    break;
                default:
                    l = 191;
                }

                c_s[i] = ((char) (c ^ (103 ^ l)));
                ++i;
            }
            if (j <= i) {
                String string = new String(c_s).intern();
                commandName = string;

                break;
            }

            checkFirst = false;
        }
    }
    private static final transient String commandName;
    public PlayerToggleCommand(PlatformPlugin plugin) {
        super(commandName, plugin);
    }





    @Override


    public final void execute(Sender sender, String... arguments) {
        String[] guard = PlayerToggleCommand.getArguments();
        MessageFormatter formatter = Startable.get(MessageFormatter.class);

        try {
            if (guard == null && !sender.isPlayer()) {
                return;
            }
        } catch (RuntimeException e) {
            ErrorHandler.report();
            throw rethrow(e);
        }

        UUID uuid = sender.getUuid();
        boolean contains;
        try {
            contains = formatter.uuids.contains(uuid);
        } catch (RuntimeException e) {
            ErrorHandler.report();
            throw rethrow(e);
        }

        if (guard == null) {
            if (contains) {
                boolean empty;
                try {
                    formatter.uuids.remove(uuid);
                    empty = formatter.uuids.isEmpty();
                } catch (RuntimeException e) {
                    ErrorHandler.report();
                    throw rethrow(e);
                }

                // an emptied set is replaced by the shared immutable empty set
                if (empty) {
                    formatter.uuids = Collections.emptySet();
                }
                this.sendMessage(sender, Messages.TOGGLED_OFF);
                return;
            }

            boolean empty;
            try {
                empty = formatter.uuids.isEmpty();
            } catch (RuntimeException e) {
                ErrorHandler.report();
                throw rethrow(e);
            }

            // the immutable empty set has to be swapped for a writable one before adding
            if (empty) {
                formatter.uuids = Collections.newSetFromMap(new ConcurrentHashMap<UUID, Boolean>());
            }
            formatter.uuids.add(uuid);
        }

        this.sendMessage(sender, Messages.TOGGLED_ON);
    }

    public static final void setArguments(final String... newArguments) {
        PlayerToggleCommand.arguments = newArguments;
    }

    public static final String[] getArguments() {
        return PlayerToggleCommand.arguments;
    }

    private static final RuntimeException rethrow(RuntimeException throwable) {
        return throwable;
    }

}
