/*
 * Resolves a player target against the database and builds one separator-joined listing of the
 * accounts that share its address, for the owning command to report. resolve looks up the target
 * and keeps the first match as the entry. It counts distinct addresses, chooses the lookup key,
 * then fills the listing through appendMatches. appendMatches runs once for the key's matches and,
 * when flagged, again for later entries. Both appendMatches calls share one builder and one list
 * of already-listed names, so each name is written at most once. The getters expose the results
 * once resolve returns, and isFailed tells whether it stopped early.
 */
package welsara;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class EntryResolver {

   /**
    * May be null only when strict is true; the constructor rejects a null source in non-strict
    * mode.
    */
   private final transient Sender source;
   private final transient String target;
   private final transient boolean strict;
   /**
    * Set by resolve on every return path: true on any early exit, false only after a full listing
    * is built.
    */
   private transient boolean failed;
   private transient PlayerData entry;
   /**
    * Number of distinct addresses across the target's lookup results, not the number of results.
    */
   private transient int count;
   /**
    * Address used for the second lookup: the target itself when it is an address, otherwise the
    * first entry's address.
    */
   private transient String key;
   private transient boolean flagged;
   private transient String message;
   /**
    * Counts every non-whitelisted match seen by appendMatches, including ones skipped as already
    * listed.
    */
   private transient int appendCount;
   /**
    * Becomes true once any banned offline player is appended; nothing in this class resets it to
    * false.
    */
   private transient boolean hidden;
   protected final transient AbstractCommand owner;
   private static transient String label;
   private static final transient String MISSING_ENTRY_MESSAGE;
   protected static transient String separator = "";
   protected static transient String fallback = "";

   static {
      // Clears the shared static label when the class loads.
      setLabel(null);
      // Decodes the obfuscated literal character by character.
      char[] chars = "".toCharArray();
      for(int index = 0; index < chars.length; ++index) {
         int mask;
         switch(index % 7) {
         case 0:
            mask = 41;
            break;
         case 1:
            mask = 1;
            break;
         case 2:
            mask = 148;
            break;
         case 3:
            mask = 162;
            break;
         case 4:
            mask = 144;
            break;
         case 5:
            mask = 86;
            break;
         default:
            mask = 203;
            break;
         }
         chars[index] = (char)(chars[index] ^ (191 ^ mask));
      }
      MISSING_ENTRY_MESSAGE = new String(chars).intern();
   }


   /**
    * A non-strict resolver must be able to message its source about missing players, so a null
    * source there is reported and rejected.
    */
   public EntryResolver(AbstractCommand owner, Sender source, String target, boolean strict) {
      this.owner = owner;
      if(source == null && !strict) {
         ErrorHandler.handle();
         throw new IllegalArgumentException();
      } else {
         this.source = source;
         this.target = target;
         this.strict = strict;
      }
   }

   public final boolean isFailed() {
      return this.failed;
   }

   public final EntryResolver resolve() {
      PlatformPlugin plugin = this.owner.plugin;
      DatabaseModule database = plugin.getModule(DatabaseModule.class);
      PluginCore core = plugin.getModule(PluginCore.class);

      try {
         // If this reflective lookup throws or yields null, resolve marks itself failed before any
         // database connection is opened.
         if(IntegrityMarker.class.getDeclaredField("").get((Object)null) == null) {
            throw new AssertionError();
         }
      } catch (Throwable e) {
         ErrorHandler.handle();
         this.failed = true;
         return this;
      }

      Database connection = database.getDatabase();

      try {
         List entries = connection.findPlayers(this.target);
         // An empty or null result leaves entry null, which takes the not-found branch below.
         this.entry = entries == null || entries.isEmpty()?null:(PlayerData)entries.get(0);
         if(this.entry == null) {
            if(core.isDebugEnabled()) {
               core.log(MISSING_ENTRY_MESSAGE);
            }

            if(!this.strict && this.source != null) {
               AbstractCommand.sendMessage(this.source, Messages.NOT_FOUND);
            }

            this.failed = true;
            return this;
         }

         // Collecting addresses in a set makes duplicates count once, e.g. three results on two
         // addresses give count 2.
         Set addresses = new HashSet();
         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            PlayerData current = (PlayerData)iterator.next();
            addresses.add(current.getAddress());
         }

         this.count = addresses.size();
         this.key = this.entry.getAddress();
         // Flagging needs both the setting and more than one distinct address.
         this.flagged = core.settings.flagMultipleAddresses && this.count > 1;

         List matches;
         // When the target is already an address, its own results are the matches, so the second
         // query is skipped.
         if(Validator.isAddress(this.target)) {
            matches = entries;
            this.key = this.target;
         } else {
            matches = connection.findPlayers(this.key);
         }

         if(matches == null || matches.isEmpty()) {
            if(!this.strict && this.source != null) {
               AbstractCommand.sendMessage(this.source, Messages.NOT_FOUND);
            }

            this.failed = true;
            return this;
         }

         StringBuilder builder = new StringBuilder();
         Sender[] onlinePlayers = plugin.getOnlinePlayers();
         ArrayList listed = new ArrayList();
         this.appendMatches(connection, core, listed, matches, builder, onlinePlayers);

         // Walks entries from position 1 up to count minus 1 and lists the players found on each
         // of those entries' addresses.
         if(this.flagged) {
            // Also list the players seen on the target's other addresses.
            for(int index = 1; index < this.count; ++index) {
               List others = connection.findPlayers(((PlayerData)entries.get(index)).getAddress());
               if(others != null && !others.isEmpty()) {
                  this.appendMatches(connection, core, listed, others, builder, onlinePlayers);
               }
            }
         }

         this.message = builder.toString();
         String separatorText = Messages.SEPARATOR.toString();
         int separatorLength = separatorText.length();

         // appendMatches ends every match with a separator, so trailing copies are stripped here.
         // Leading copies are stripped below.
         while(this.message.endsWith(separatorText)) {
            this.message = this.message.substring(0, this.message.length() - separatorLength);
         }

         while(this.message.startsWith(separatorText)) {
            this.message = this.message.substring(separatorLength);
         }

         String doubled = separatorText + separatorText;

         // Skipped matches still add a separator, which leaves doubled ones. The loop keeps
         // calling Formatter.format until no doubled separator remains.
         while(this.message.contains(doubled)) {
            this.message = Formatter.format(this.message, doubled, separatorText);
         }

         this.failed = false;
         return this;
      } finally {
         // Runs on every return after the connection is obtained, including the not-found exits.
         if(connection != null) {
            connection.close();
         }
      }
   }

   /**
    * Appends one prefixed name per new match and records it in listed, which the caller reuses
    * across calls to avoid duplicates.
    */
   final void appendMatches(Database connection, PluginCore core, List listed, List matches, StringBuilder builder, Sender... onlinePlayers) {
      String separatorText = Messages.SEPARATOR.toString();
      String[] ignored = core.settings.whitelist;
      Iterator iterator = matches.iterator();

      outer:
      while(iterator.hasNext()) {
         PlayerData match = (PlayerData)iterator.next();
         // A whitelisted match is skipped entirely when its name matches ignoring case or its UUID
         // matches exactly. No separator is appended for it and appendCount is left unchanged.
         if(ignored.length != 0) {
            for(String ignoredEntry : ignored) {
               if(match.getName().equalsIgnoreCase(ignoredEntry)) {
                  continue outer;
               }

               if(match.getUuid().equals(ignoredEntry)) {
                  continue outer;
               }
            }
         }

         boolean online = false;
         boolean alreadyListed = false;
         String name = match.getName();
         Sender[] players = onlinePlayers;
         int length = onlinePlayers.length;

         // Finds an online player with the same UUID. The ONLINE prefix applies only when the
         // display name equals the stored name; otherwise the stored name is listed as OFFLINE.
         for(int index = 0; index < length; ++index) {
            Sender player = players[index];
            if(match.getUuid().equalsIgnoreCase(player.getUuid().toString())) {
               String onlineName = player.getDisplayName();
               if(name.equals(onlineName)) {
                  if(listed.contains(onlineName)) {
                     alreadyListed = true;
                  } else {
                     builder.append(Messages.ONLINE).append(onlineName);
                     listed.add(onlineName);
                  }
               } else if(!listed.contains(name)) {
                  builder.append(Messages.OFFLINE).append(name);
                  listed.add(name);
               } else {
                  alreadyListed = true;
               }

               online = true;
               break;
            }
         }

         // Also catches names added by an earlier call or an earlier match, so the offline branch
         // below never repeats them.
         if(listed.contains(name)) {
            alreadyListed = true;
         }

         if(!online && !alreadyListed) {
            // Only players neither online nor listed cost a ban query. A ban gives the BANNED
            // prefix and sets hidden.
            boolean punished = connection.getActivePunishment(match.getUuid(), match.getAddress(), PunishmentType.BAN) != null;
            if(punished) {
               this.setHidden(true);
            }

            Messages prefix;
            if(punished) {
               prefix = Messages.BANNED;
            } else {
               prefix = Messages.OFFLINE;
            }

            builder.append(prefix).append(name);
            listed.add(name);
         }

         // Reached for already-listed matches too, so those add an empty separator slot that
         // resolve later collapses.
         ++this.appendCount;
         builder.append(separatorText);
      }
   }

   public final PlayerData getEntry() {
      return this.entry;
   }

   public final int getCount() {
      return this.count;
   }

   public final String getKey() {
      return this.key;
   }

   public final boolean isFlagged() {
      return this.flagged;
   }

   public final String getMessage() {
      return this.message;
   }

   public final int getAppendCount() {
      return this.appendCount;
   }

   public final boolean isHidden() {
      return this.hidden;
   }

   public final void setHidden(boolean hidden) {
      this.hidden = hidden;
   }

   public static final void setLabel(String value) {
      label = value;
   }

   public static final String getLabel() {
      return label;
   }

}
