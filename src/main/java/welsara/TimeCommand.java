/*
 * Sets a stored player's time to a point in the past. It looks the player up by the first argument
 * and subtracts an optional duration from the database's current time. It then writes the result
 * with setTime and reports back. A single duration argument such as "1.5d" is split by two regexes
 * into a number and a unit, while two arguments go through DurationUnit.parseDuration. The
 * database handle is closed in a finally block, and any throwable is rethrown unchecked.
 */
package welsara;

import java.util.regex.Pattern;

final class TimeCommand extends AbstractCommand {
	
	private static final transient String name;
	protected static transient String blank = "";
	// What is left of "<n><unit>" without the unit, and without the number.
	private static final Pattern numberPattern = Pattern.compile("[^0-9.]");
	private static final Pattern unitPattern = Pattern.compile("[0-9.]");
	
	public TimeCommand(PlatformPlugin plugin) {
		super(name, plugin);
	}
	
	@Override
	public final void execute(Sender c, String... ss) {
		try {
			String label = EntryResolver.getLabel();
			// The missing-argument and not-found checks apply only when EntryResolver.getLabel()
			// returns null.
			if (label == null && ss.length == 0) {
				sendMessage(c, Messages.missingArguments);
				return;
			}
			
			String target = ss[0];
			Database db = this.plugin.getModule(DatabaseModule.class).getDatabase();
			try {
				PlayerData pinfo = db.getPlayer(target);
				if (label == null && pinfo == null) {
					sendMessage(c, Messages.playerNotFound);
					return;
				}
				
				// With only a player name given, time stays -1 and -1 is what gets stored.
				double time = -1;
				long now = db.currentTime();
				if (ss.length == 2) {
					try {
						String arg = ss[1];
						// For "1.5d", numberPattern leaves "1.5" and unitPattern leaves "d". An
						// empty or multi-dot number makes parseDouble throw, which is reported as
						// invalidTime.
						double num = Double.parseDouble(numberPattern.matcher(arg).replaceAll(""));
						DurationUnit unit = DurationUnit.parse(unitPattern.matcher(arg).replaceAll(""));
						if (label == null && unit == null)
							throw new NumberFormatException();
						time = now - unit.apply(num);
					} catch (NumberFormatException e) {
						sendMessage(c, Messages.invalidTime);
						return;
					}
					
				} else if (ss.length > 2) {
					// For example, arguments "bob", "3", "days" produce "-3 days". Any fourth or
					// later argument is ignored.
					time = DurationUnit.parseDuration(now, '-' + ss[1] + ' ' + ss[2]);
				}
				
				db.setTime(pinfo.getId(), (long) time);
				sendMessage(c, Messages.updated);
			} finally {
				if (db != null)
					db.close();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// Decodes the command name
	static {
		// This uses the same positional XOR scheme with 188. It runs at class load, so name is set
		// before any constructor passes it to super.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		if (length > 0) do {
			int key;
			switch (index % 7) {
				case 0:
					key = 189;
					break;
				case 1:
					key = 130;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 168;
					break;
				case 4:
					key = 34;
					break;
				case 5:
					key = 138;
					break;
				default:
					key = 23;
					break;
			}
			chars[index] = (char) (chars[index] ^ (188 ^ key));
			index++;
		} while (index < length);
		
		name = new String(chars).intern();
	}
	
}
