/*
 * Enforces bans when players join a Bukkit server and records who joins. During the asynchronous
 * pre-login phase, checkBans opens a database handle and looks up an active ban by UUID and
 * address. It then acts on the first match in this order: a blocked-address reason, that ban, then
 * a punishment found by name. A match refuses the login with a kick message and may broadcast a
 * notice, and each path that finishes normally, except the exempt one, ends in recordLogin. After
 * the synchronous login settles, onPlayerLogin records allowed players who hold none of three
 * permissions, and permission names and log texts come from decodeString's cached table.
 */
package welsara;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * Holds no state of its own beyond three module references set once in the constructor. The two
 * handlers run on different threads: Bukkit fires the pre-login event off the main thread and the
 * login event on it. Anything these handlers share through the modules must tolerate that.
 */
public final class BukkitLoginListener implements BukkitListener
{
    /**
     * Serves every ban decision and message in this class. It builds kick and notice texts,
     * broadcasts, checks exemptions, looks up punishments by name and blocked reasons by address,
     * and records both logins and players.
     */
    private final transient MessageFormatter banManager;
    /**
     * Supplies the numeric debug-level gate and the log sink used for timing and lookup output.
     * Its settings carry the notifyOnJoin flag, which decides whether refused logins are broadcast
     * as notices.
     */
    private final transient PluginCore logger;
    /**
     * Hands out a Database per pre-login check; checkBans closes each handle it receives, so
     * handles are never kept across logins.
     */
    private final transient DatabaseModule      database;
    /**
     * Encoded entries filled once by the static initializer. decodeString reads a slot by index
     * and treats a null or empty slot as the empty string.
     */
    private static final transient String[] strings;
    /**
     * Decoded results, kept parallel to strings and of the same length. A slot is written the
     * first time its entry is decoded and is returned as is on every later call.
     */
    private static final transient String[] stringCache;
    /**
     * Runs at LOW priority, so the ban decision comes early and handlers at higher priorities can
     * still read or override the result. The timing spans the whole checkBans call, including
     * database work. Nanosecond differences are divided twice by 1000 to give milliseconds, so
     * 2,500,000 ns is logged as 2.5. The message is only built when the level is at least 1, so
     * decoding and number formatting cost nothing below that level.
     */
    @EventHandler(priority = EventPriority.LOW)
    public final void onAsyncPreLogin(final AsyncPlayerPreLoginEvent event)
    {
        final long nanoTime = System.nanoTime();
        this.checkBans(event);
        if (this.logger.hasLevelAtLeast(1))
        {
            final double d = (System.nanoTime() - nanoTime) / 1000.0 / 1000.0;
            this.logger.log(decodeString(-3396, 20053) + NumberFormats.formatPrimary(d) + decodeString(-3405, -21964));
        }
    }
    /**
     * MONITOR runs after every other priority, so the result checked here is the final one for
     * this login, including refusals made in the pre-login phase that reach this event. Only
     * allowed logins are recorded. A player holding any one of the three permissions is skipped,
     * and the checks stop at the first permission the player has.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public final void onPlayerLogin(final PlayerLoginEvent event)
    {
        if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            return;
        }
        final Player player = event.getPlayer();
        if (player.hasPermission(decodeString(-3406, -14622))) {
            return;
        }
        if (player.hasPermission(decodeString(-3403, 25754))) {
            return;
        }
        if (player.hasPermission(decodeString(-3401, -27778))) {
            return;
        }
        // Passes name, UUID text and numeric address text in that order. recordLogin in checkBans
        // takes name, address, UUID instead, so each call's argument order must match its own
        // callee.
        this.banManager.recordPlayer(player.getName(), player.getUniqueId().toString(), event.getAddress().getHostAddress());
    }
    /**
     * Fetches the three modules once by class and keeps them in final fields for the listener's
     * lifetime. A module replaced later in the plugin would not reach an already built listener.
     */
    public BukkitLoginListener(final PlatformPlugin plugin)
    {
        super();
        this.banManager = plugin.getModule(MessageFormatter.class);
        this.logger = plugin.getModule(PluginCore.class);
        this.database = plugin.getModule(DatabaseModule.class);
    }
    /**
     * Refuses the login with the banned result and a message built from the punishment and the
     * database's own clock, not the server's. The same now value feeds both the kick message and
     * the broadcast notice, so the time shown in each agrees. The joining UUID and a true flag are
     * passed through to broadcast unchanged.
     */
    private final void disallowBanned(final AsyncPlayerPreLoginEvent event, final String uuid, final String name, final Punishment ban, final Database db)
    {
        final long now = db.currentTime();
        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, this.banManager.formatBanMessage(ban, now, db));
        if (this.logger.settings.notifyOnJoin) {
            // Puts the player name in place of a placeholder in the notice template first, then
            // format adds the punishment details using the same now and handle.
            this.banManager.broadcast(uuid, this.banManager.format(ban, Messages.BANNED_NOTICE.replace(decodeString(-3404, 2684), name), now, db), true);
        }
    }
    /**
     * Returns at once when an earlier handler already refused the login, so a database handle is
     * only opened for logins still allowed. Only the first matching check is acted on: a
     * blocked-address reason, then the ban found by UUID and address, then a punishment found by
     * name. The banned flag tells recordLogin whether this handler refused the attempt.
     */
    private final void checkBans(final AsyncPlayerPreLoginEvent event)
    {
        if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED)
        {
            return;
        }
        final String name = event.getName();
        final String uuid = event.getUniqueId().toString();
        // The address is the numeric host string of the connection, the same text later passed to
        // the blocked-address check and to recordLogin.
        final String ip = event.getAddress().getHostAddress();
        // Obtained outside the try, so a failure here leaves nothing to close. Once obtained, the
        // finally block runs whether the checks return early, finish or throw.
        final Database db = this.database.getDatabase();
        try
        {
            // Queried before the blocked-address check even though that check takes precedence.
            // This lookup and its debug line therefore run on every allowed login, even one whose
            // address turns out to be blocked.
            final Punishment ipBan = db.getActivePunishment(uuid, ip, PunishmentType.BAN);
            // At level 4 the log shows the found punishment and whether it was non-null, which
            // tells a missing ban apart from a ban whose text form is empty.
            if (this.logger.hasLevelAtLeast(4))
            {
                this.logger.log(decodeString(-3402, 7017) + ipBan + decodeString(-3407, 15627) + (ipBan != null) + ')');
            }
            boolean banned = false;
            // A non-null reason means the address itself is blocked. The check is made with the
            // address alone and does not use the open database handle.
            final String blockedReason = this.banManager.getIpBanReason(ip);
            if (blockedReason != null)
            {
                // The kick text is the BLOCKED_KICK template with the reason put in for its
                // placeholder. No punishment record or time is involved on this path.
                event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, Messages.BLOCKED_KICK.replace(decodeString(-3408, 13228), blockedReason).toString());
                if (this.logger.settings.notifyOnJoin) {
                    // Uses the same reason placeholder as the kick text, then Formatter.format
                    // fills in the player name. Unlike the ban path, the notice carries no
                    // punishment details.
                    this.banManager.broadcast(uuid, Formatter.format(Messages.BLOCKED_NOTICE.replace(decodeString(-3408, 13228), blockedReason), decodeString(-3404, 2684), name), true);
                }
                banned = true;
            }
            else if (ipBan != null)
            {
                // Exemption depends on the found punishment and the joining name, checked against
                // the open handle. The early return still passes through finally, so the handle is
                // closed even though recordLogin is skipped.
                final boolean hasBypass = this.banManager.isExempt(db, ipBan, name);
                if (hasBypass) {
                    // Exempt players are let through without recording the login
                    return;
                }
                // A found, non-exempt ban refuses the login. Because of the else-if order, an
                // address that is also blocked never reaches this branch.
                this.disallowBanned(event, uuid, name, ipBan, db);
                banned = true;
            }
            else
            {
                // Reached only when the address is not blocked and no UUID or address ban was
                // found. This fallback looks a punishment up by player name alone.
                final Punishment ban = this.banManager.findPunishment(db, name);
                if (ban != null)
                {
                    this.disallowBanned(event, uuid, name, ban, db);
                    banned = true;
                }
            }
            // Runs after any disallow, so the refusal is already set on the event when the attempt
            // is recorded. An exception thrown by an earlier lookup skips this record and leaves
            // the login result as it was.
            this.banManager.recordLogin(name, ip, uuid, banned);
        }
        finally
        {
            // Closes only a handle that actually exists, so the close itself never adds a second
            // error to one already in flight.
            if (db != null) {
                db.close();
            }
        }
    }
    // Decodes and caches an entry of the string table
    private static final String decodeString(final int key, final int seed)
    {
        // Only the low 16 bits of key after the XOR pick the slot. The result must fall within the
        // table's nine slots, or the array access throws.
        final int index = (key ^ 0xFFFFF2B4) & 0xFFFF;
        // Null and empty entries give the empty string and are not cached. The emptiness check
        // also stops data[0] below from being read on an empty array.
        if (BukkitLoginListener.strings[index] == null || BukkitLoginListener.strings[index].isEmpty()) return "";
        // Each slot is decoded once and its result reused. The seed only matters on the first call
        // for an index, and later calls with another seed still return the cached text.
        if (BukkitLoginListener.stringCache[index] == null)
        {
            // Decoding works on a fresh char copy, so the stored encoded entry itself is never
            // changed.
            char[] data = BukkitLoginListener.strings[index].toCharArray();
            int defaultKey = 0;
            // The low byte of the first encoded char selects a base value from a fixed table.
            // Cases cover 0 through 254, and since data[0] & 0xFF lies in 0 to 255, only 255 falls
            // to the default case.
            switch (data[0] & 0xFF)
            {
                case 0: 
                {
                    defaultKey = 253;
                    break;
                }
                case 1: 
                {
                    defaultKey = 113;
                    break;
                }
                case 2: 
                {
                    defaultKey = 19;
                    break;
                }
                case 3: 
                {
                    defaultKey = 248;
                    break;
                }
                case 4: 
                {
                    defaultKey = 169;
                    break;
                }
                case 5: 
                {
                    defaultKey = 64;
                    break;
                }
                case 6: 
                {
                    defaultKey = 176;
                    break;
                }
                case 7: 
                {
                    defaultKey = 125;
                    break;
                }
                case 8: 
                {
                    defaultKey = 106;
                    break;
                }
                case 9: 
                {
                    defaultKey = 252;
                    break;
                }
                case 10: 
                {
                    defaultKey = 198;
                    break;
                }
                case 11: 
                {
                    defaultKey = 251;
                    break;
                }
                case 12: 
                {
                    defaultKey = 137;
                    break;
                }
                case 13: 
                {
                    defaultKey = 197;
                    break;
                }
                case 14: 
                {
                    defaultKey = 86;
                    break;
                }
                case 15: 
                {
                    defaultKey = 4;
                    break;
                }
                case 16: 
                {
                    defaultKey = 30;
                    break;
                }
                case 17: 
                {
                    defaultKey = 26;
                    break;
                }
                case 18: 
                {
                    defaultKey = 164;
                    break;
                }
                case 19: 
                {
                    defaultKey = 98;
                    break;
                }
                case 20: 
                {
                    defaultKey = 217;
                    break;
                }
                case 21: 
                {
                    defaultKey = 115;
                    break;
                }
                case 22: 
                {
                    defaultKey = 43;
                    break;
                }
                case 23: 
                {
                    defaultKey = 150;
                    break;
                }
                case 24: 
                {
                    defaultKey = 33;
                    break;
                }
                case 25: 
                {
                    defaultKey = 204;
                    break;
                }
                case 26: 
                {
                    defaultKey = 112;
                    break;
                }
                case 27: 
                {
                    defaultKey = 57;
                    break;
                }
                case 28: 
                {
                    defaultKey = 139;
                    break;
                }
                case 29: 
                {
                    defaultKey = 185;
                    break;
                }
                case 30: 
                {
                    defaultKey = 13;
                    break;
                }
                case 31: 
                {
                    defaultKey = 179;
                    break;
                }
                case 32: 
                {
                    defaultKey = 90;
                    break;
                }
                case 33: 
                {
                    defaultKey = 130;
                    break;
                }
                case 34: 
                {
                    defaultKey = 63;
                    break;
                }
                case 35: 
                {
                    defaultKey = 93;
                    break;
                }
                case 36: 
                {
                    defaultKey = 67;
                    break;
                }
                case 37: 
                {
                    defaultKey = 95;
                    break;
                }
                case 38: 
                {
                    defaultKey = 149;
                    break;
                }
                case 39: 
                {
                    defaultKey = 210;
                    break;
                }
                case 40: 
                {
                    defaultKey = 12;
                    break;
                }
                case 41: 
                {
                    defaultKey = 218;
                    break;
                }
                case 42: 
                {
                    defaultKey = 207;
                    break;
                }
                case 43: 
                {
                    defaultKey = 245;
                    break;
                }
                case 44: 
                {
                    defaultKey = 48;
                    break;
                }
                case 45: 
                {
                    defaultKey = 80;
                    break;
                }
                case 46: 
                {
                    defaultKey = 21;
                    break;
                }
                case 47: 
                {
                    defaultKey = 77;
                    break;
                }
                case 48: 
                {
                    defaultKey = 79;
                    break;
                }
                case 49: 
                {
                    defaultKey = 55;
                    break;
                }
                case 50: 
                {
                    defaultKey = 232;
                    break;
                }
                case 51: 
                {
                    defaultKey = 91;
                    break;
                }
                case 52: 
                {
                    defaultKey = 254;
                    break;
                }
                case 53: 
                {
                    defaultKey = 167;
                    break;
                }
                case 54: 
                {
                    defaultKey = 100;
                    break;
                }
                case 55: 
                {
                    defaultKey = 244;
                    break;
                }
                case 56: 
                {
                    defaultKey = 99;
                    break;
                }
                case 57: 
                {
                    defaultKey = 49;
                    break;
                }
                case 58: 
                {
                    defaultKey = 224;
                    break;
                }
                case 59: 
                {
                    defaultKey = 121;
                    break;
                }
                case 60: 
                {
                    defaultKey = 52;
                    break;
                }
                case 61: 
                {
                    defaultKey = 111;
                    break;
                }
                case 62: 
                {
                    defaultKey = 118;
                    break;
                }
                case 63: 
                {
                    defaultKey = 240;
                    break;
                }
                case 64: 
                {
                    defaultKey = 229;
                    break;
                }
                case 65: 
                {
                    defaultKey = 234;
                    break;
                }
                case 66: 
                {
                    defaultKey = 126;
                    break;
                }
                case 67: 
                {
                    defaultKey = 170;
                    break;
                }
                case 68: 
                {
                    defaultKey = 36;
                    break;
                }
                case 69: 
                {
                    defaultKey = 14;
                    break;
                }
                case 70: 
                {
                    defaultKey = 187;
                    break;
                }
                case 71: 
                {
                    defaultKey = 196;
                    break;
                }
                case 72: 
                {
                    defaultKey = 8;
                    break;
                }
                case 73: 
                {
                    defaultKey = 16;
                    break;
                }
                case 74: 
                {
                    defaultKey = 3;
                    break;
                }
                case 75: 
                {
                    defaultKey = 18;
                    break;
                }
                case 76: 
                {
                    defaultKey = 66;
                    break;
                }
                case 77: 
                {
                    defaultKey = 154;
                    break;
                }
                case 78: 
                {
                    defaultKey = 222;
                    break;
                }
                case 79: 
                {
                    defaultKey = 141;
                    break;
                }
                case 80: 
                {
                    defaultKey = 25;
                    break;
                }
                case 81: 
                {
                    defaultKey = 203;
                    break;
                }
                case 82: 
                {
                    defaultKey = 134;
                    break;
                }
                case 83: 
                {
                    defaultKey = 110;
                    break;
                }
                case 84: 
                {
                    defaultKey = 69;
                    break;
                }
                case 85: 
                {
                    defaultKey = 213;
                    break;
                }
                case 86: 
                {
                    defaultKey = 27;
                    break;
                }
                case 87: 
                {
                    defaultKey = 209;
                    break;
                }
                case 88: 
                {
                    defaultKey = 32;
                    break;
                }
                case 89: 
                {
                    defaultKey = 119;
                    break;
                }
                case 90: 
                {
                    defaultKey = 92;
                    break;
                }
                case 91: 
                {
                    defaultKey = 223;
                    break;
                }
                case 92: 
                {
                    defaultKey = 172;
                    break;
                }
                case 93: 
                {
                    defaultKey = 50;
                    break;
                }
                case 94: 
                {
                    defaultKey = 34;
                    break;
                }
                case 95: 
                {
                    defaultKey = 1;
                    break;
                }
                case 96: 
                {
                    defaultKey = 129;
                    break;
                }
                case 97: 
                {
                    defaultKey = 145;
                    break;
                }
                case 98: 
                {
                    defaultKey = 181;
                    break;
                }
                case 99: 
                {
                    defaultKey = 192;
                    break;
                }
                case 100: 
                {
                    defaultKey = 174;
                    break;
                }
                case 101: 
                {
                    defaultKey = 127;
                    break;
                }
                case 102: 
                {
                    defaultKey = 96;
                    break;
                }
                case 103: 
                {
                    defaultKey = 191;
                    break;
                }
                case 104: 
                {
                    defaultKey = 183;
                    break;
                }
                case 105: 
                {
                    defaultKey = 78;
                    break;
                }
                case 106: 
                {
                    defaultKey = 255;
                    break;
                }
                case 107: 
                {
                    defaultKey = 208;
                    break;
                }
                case 108: 
                {
                    defaultKey = 83;
                    break;
                }
                case 109: 
                {
                    defaultKey = 24;
                    break;
                }
                case 110: 
                {
                    defaultKey = 195;
                    break;
                }
                case 111: 
                {
                    defaultKey = 23;
                    break;
                }
                case 112: 
                {
                    defaultKey = 45;
                    break;
                }
                case 113: 
                {
                    defaultKey = 81;
                    break;
                }
                case 114: 
                {
                    defaultKey = 107;
                    break;
                }
                case 115: 
                {
                    defaultKey = 29;
                    break;
                }
                case 116: 
                {
                    defaultKey = 20;
                    break;
                }
                case 117: 
                {
                    defaultKey = 104;
                    break;
                }
                case 118: 
                {
                    defaultKey = 193;
                    break;
                }
                case 119: 
                {
                    defaultKey = 180;
                    break;
                }
                case 120: 
                {
                    defaultKey = 85;
                    break;
                }
                case 121: 
                {
                    defaultKey = 133;
                    break;
                }
                case 122: 
                {
                    defaultKey = 2;
                    break;
                }
                case 123: 
                {
                    defaultKey = 42;
                    break;
                }
                case 124: 
                {
                    defaultKey = 60;
                    break;
                }
                case 125: 
                {
                    defaultKey = 236;
                    break;
                }
                case 126: 
                {
                    defaultKey = 17;
                    break;
                }
                case 127: 
                {
                    defaultKey = 231;
                    break;
                }
                case 128: 
                {
                    defaultKey = 84;
                    break;
                }
                case 129: 
                {
                    defaultKey = 74;
                    break;
                }
                case 130: 
                {
                    defaultKey = 123;
                    break;
                }
                case 131: 
                {
                    defaultKey = 201;
                    break;
                }
                case 132: 
                {
                    defaultKey = 238;
                    break;
                }
                case 133: 
                {
                    defaultKey = 182;
                    break;
                }
                case 134: 
                {
                    defaultKey = 102;
                    break;
                }
                case 135: 
                {
                    defaultKey = 194;
                    break;
                }
                case 136: 
                {
                    defaultKey = 68;
                    break;
                }
                case 137: 
                {
                    defaultKey = 71;
                    break;
                }
                case 138: 
                {
                    defaultKey = 54;
                    break;
                }
                case 139: 
                {
                    defaultKey = 0;
                    break;
                }
                case 140: 
                {
                    defaultKey = 168;
                    break;
                }
                case 141: 
                {
                    defaultKey = 160;
                    break;
                }
                case 142: 
                {
                    defaultKey = 37;
                    break;
                }
                case 143: 
                {
                    defaultKey = 142;
                    break;
                }
                case 144: 
                {
                    defaultKey = 9;
                    break;
                }
                case 145: 
                {
                    defaultKey = 247;
                    break;
                }
                case 146: 
                {
                    defaultKey = 128;
                    break;
                }
                case 147: 
                {
                    defaultKey = 233;
                    break;
                }
                case 148: 
                {
                    defaultKey = 220;
                    break;
                }
                case 149: 
                {
                    defaultKey = 70;
                    break;
                }
                case 150: 
                {
                    defaultKey = 241;
                    break;
                }
                case 151: 
                {
                    defaultKey = 97;
                    break;
                }
                case 152: 
                {
                    defaultKey = 159;
                    break;
                }
                case 153: 
                {
                    defaultKey = 158;
                    break;
                }
                case 154: 
                {
                    defaultKey = 87;
                    break;
                }
                case 155: 
                {
                    defaultKey = 148;
                    break;
                }
                case 156: 
                {
                    defaultKey = 161;
                    break;
                }
                case 157: 
                {
                    defaultKey = 39;
                    break;
                }
                case 158: 
                {
                    defaultKey = 215;
                    break;
                }
                case 159: 
                {
                    defaultKey = 157;
                    break;
                }
                case 160: 
                {
                    defaultKey = 114;
                    break;
                }
                case 161: 
                {
                    defaultKey = 40;
                    break;
                }
                case 162: 
                {
                    defaultKey = 10;
                    break;
                }
                case 163: 
                {
                    defaultKey = 211;
                    break;
                }
                case 164: 
                {
                    defaultKey = 200;
                    break;
                }
                case 165: 
                {
                    defaultKey = 31;
                    break;
                }
                case 166: 
                {
                    defaultKey = 246;
                    break;
                }
                case 167: 
                {
                    defaultKey = 155;
                    break;
                }
                case 168: 
                {
                    defaultKey = 94;
                    break;
                }
                case 169: 
                {
                    defaultKey = 171;
                    break;
                }
                case 170: 
                {
                    defaultKey = 46;
                    break;
                }
                case 171: 
                {
                    defaultKey = 51;
                    break;
                }
                case 172: 
                {
                    defaultKey = 153;
                    break;
                }
                case 173: 
                {
                    defaultKey = 143;
                    break;
                }
                case 174: 
                {
                    defaultKey = 146;
                    break;
                }
                case 175: 
                {
                    defaultKey = 132;
                    break;
                }
                case 176: 
                {
                    defaultKey = 105;
                    break;
                }
                case 177: 
                {
                    defaultKey = 117;
                    break;
                }
                case 178: 
                {
                    defaultKey = 188;
                    break;
                }
                case 179: 
                {
                    defaultKey = 138;
                    break;
                }
                case 180: 
                {
                    defaultKey = 136;
                    break;
                }
                case 181: 
                {
                    defaultKey = 73;
                    break;
                }
                case 182: 
                {
                    defaultKey = 35;
                    break;
                }
                case 183: 
                {
                    defaultKey = 5;
                    break;
                }
                case 184: 
                {
                    defaultKey = 225;
                    break;
                }
                case 185: 
                {
                    defaultKey = 103;
                    break;
                }
                case 186: 
                {
                    defaultKey = 163;
                    break;
                }
                case 187: 
                {
                    defaultKey = 242;
                    break;
                }
                case 188: 
                {
                    defaultKey = 237;
                    break;
                }
                case 189: 
                {
                    defaultKey = 151;
                    break;
                }
                case 190: 
                {
                    defaultKey = 109;
                    break;
                }
                case 191: 
                {
                    defaultKey = 122;
                    break;
                }
                case 192: 
                {
                    defaultKey = 205;
                    break;
                }
                case 193: 
                {
                    defaultKey = 56;
                    break;
                }
                case 194: 
                {
                    defaultKey = 62;
                    break;
                }
                case 195: 
                {
                    defaultKey = 38;
                    break;
                }
                case 196: 
                {
                    defaultKey = 235;
                    break;
                }
                case 197: 
                {
                    defaultKey = 6;
                    break;
                }
                case 198: 
                {
                    defaultKey = 175;
                    break;
                }
                case 199: 
                {
                    defaultKey = 173;
                    break;
                }
                case 200: 
                {
                    defaultKey = 156;
                    break;
                }
                case 201: 
                {
                    defaultKey = 152;
                    break;
                }
                case 202: 
                {
                    defaultKey = 165;
                    break;
                }
                case 203: 
                {
                    defaultKey = 120;
                    break;
                }
                case 204: 
                {
                    defaultKey = 116;
                    break;
                }
                case 205: 
                {
                    defaultKey = 190;
                    break;
                }
                case 206: 
                {
                    defaultKey = 216;
                    break;
                }
                case 207: 
                {
                    defaultKey = 7;
                    break;
                }
                case 208: 
                {
                    defaultKey = 53;
                    break;
                }
                case 209: 
                {
                    defaultKey = 228;
                    break;
                }
                case 210: 
                {
                    defaultKey = 131;
                    break;
                }
                case 211: 
                {
                    defaultKey = 76;
                    break;
                }
                case 212: 
                {
                    defaultKey = 72;
                    break;
                }
                case 213: 
                {
                    defaultKey = 214;
                    break;
                }
                case 214: 
                {
                    defaultKey = 227;
                    break;
                }
                case 215: 
                {
                    defaultKey = 108;
                    break;
                }
                case 216: 
                {
                    defaultKey = 144;
                    break;
                }
                case 217: 
                {
                    defaultKey = 162;
                    break;
                }
                case 218: 
                {
                    defaultKey = 15;
                    break;
                }
                case 219: 
                {
                    defaultKey = 184;
                    break;
                }
                case 220: 
                {
                    defaultKey = 61;
                    break;
                }
                case 221: 
                {
                    defaultKey = 75;
                    break;
                }
                case 222: 
                {
                    defaultKey = 44;
                    break;
                }
                case 223: 
                {
                    defaultKey = 243;
                    break;
                }
                case 224: 
                {
                    defaultKey = 28;
                    break;
                }
                case 225: 
                {
                    defaultKey = 212;
                    break;
                }
                case 226: 
                {
                    defaultKey = 22;
                    break;
                }
                case 227: 
                {
                    defaultKey = 135;
                    break;
                }
                case 228: 
                {
                    defaultKey = 189;
                    break;
                }
                case 229: 
                {
                    defaultKey = 11;
                    break;
                }
                case 230: 
                {
                    defaultKey = 88;
                    break;
                }
                case 231: 
                {
                    defaultKey = 65;
                    break;
                }
                case 232: 
                {
                    defaultKey = 202;
                    break;
                }
                case 233: 
                {
                    defaultKey = 206;
                    break;
                }
                case 234: 
                {
                    defaultKey = 177;
                    break;
                }
                case 235: 
                {
                    defaultKey = 89;
                    break;
                }
                case 236: 
                {
                    defaultKey = 186;
                    break;
                }
                case 237: 
                {
                    defaultKey = 166;
                    break;
                }
                case 238: 
                {
                    defaultKey = 140;
                    break;
                }
                case 239: 
                {
                    defaultKey = 82;
                    break;
                }
                case 240: 
                {
                    defaultKey = 199;
                    break;
                }
                case 241: 
                {
                    defaultKey = 249;
                    break;
                }
                case 242: 
                {
                    defaultKey = 101;
                    break;
                }
                case 243: 
                {
                    defaultKey = 250;
                    break;
                }
                case 244: 
                {
                    defaultKey = 230;
                    break;
                }
                case 245: 
                {
                    defaultKey = 41;
                    break;
                }
                case 246: 
                {
                    defaultKey = 47;
                    break;
                }
                case 247: 
                {
                    defaultKey = 58;
                    break;
                }
                case 248: 
                {
                    defaultKey = 219;
                    break;
                }
                case 249: 
                {
                    defaultKey = 147;
                    break;
                }
                case 250: 
                {
                    defaultKey = 178;
                    break;
                }
                case 251: 
                {
                    defaultKey = 226;
                    break;
                }
                case 252: 
                {
                    defaultKey = 221;
                    break;
                }
                case 253: 
                {
                    defaultKey = 239;
                    break;
                }
                case 254: 
                {
                    defaultKey = 124;
                    break;
                }
                default: 
                {
                    defaultKey = 59;
                    break;
                }
            }
            // The base chosen above is subtracted from two bytes of the seed to form the two
            // running keys.
            final int j = defaultKey;
            // k starts from the seed's low byte minus the base, wrapped into 0 to 255. For
            // example, a low byte of 10 and a base of 20 give -10, which becomes 246.
            int k = (seed & 0xFF) - j;
            if (k < 0)
            {
                k += 256;
            }
            // l does the same with bits 8 to 15 of the seed, so seeds that differ only above bit
            // 15 produce the same keys and the same text.
            int l = ((seed & 0xFFFF) >>> 8) - j;
            if (l < 0)
            {
                l += 256;
            }
            // Even positions use k and odd positions use l, so the two keys advance independently.
            // After each char, its key is rotated right by three bits within a byte and mixed with
            // the decoded char. Each output therefore depends on every earlier char of the same
            // parity, and a key of 1 becomes 32 before that mix. Because both keys stay within 0
            // to 255, only the low byte of each char changes. The first char, though it chose the
            // base, is decoded and kept like the rest.
            for (int i2 = 0; i2 < data.length; ++i2)
            {
                if (i2 % 2 == 0)
                {
                    data[i2] = (char)(data[i2] ^ k);
                    k = (((k >>> 3) | (k << 5)) ^ data[i2]) & 0xFF;
                }
                else
                {
                    data[i2] = (char)(data[i2] ^ l);
                    l = (((l >>> 3) | (l << 5)) ^ data[i2]) & 0xFF;
                }
            }
            // Interning lets equal decoded texts share one instance, which the later fast path
            // returns on every call.
            BukkitLoginListener.stringCache[index] = new String(data).intern();
        }
        return BukkitLoginListener.stringCache[index];
    }
    // Splits the two length-prefixed sources into the encoded string table
    static
    {
        // Nine slots, one per segment, filled in order by cursor. The two sources together must
        // yield at most nine segments or the store throws.
        final String[] mapping = new String[9];
        int cursor = 0;
        // The first source, with its first segment length and its key. Once this source is used
        // up, a second source with its own length and key replaces these values.
        String cipher = "";
        int srcLen = "".length();
        int blockSize = 7;
        int key = 55;
        // i starts at -1 because each pass increments it before cutting. That increment is what
        // skips the length char placed before every segment after the first.
        int i = -1;
        boolean lastSource = false;
        // The loop is entered only when the first source has characters, and it ends from inside
        // once the second source is exhausted.
        if (srcLen > 0) while (true)
        {
            ++i;
            // With a first length of 7, i becomes 0 and chars 0 to 6 form the first segment. i
            // then moves to 7, the char there is read as the next length, and the next pass cuts
            // from 8. A length that runs past the source's end makes substring throw.
            final char[] seg = cipher.substring(i, i + blockSize).toCharArray();
            int j2 = 0;
            do
            {
                final int mask;
                // The mask depends only on a char's position within its segment modulo 7, so the
                // mask pattern restarts every seven chars and at each new segment.
                switch (j2 % 7)
                {
                    case 0:
                    {
                        mask = 231;
                        break;
                    }
                    case 1:
                    {
                        mask = 100;
                        break;
                    }
                    case 2:
                    {
                        mask = 157;
                        break;
                    }
                    case 3:
                    {
                        mask = 173;
                        break;
                    }
                    case 4:
                    {
                        mask = 18;
                        break;
                    }
                    case 5:
                    {
                        mask = 76;
                        break;
                    }
                    default:
                    {
                        mask = 4;
                        break;
                    }
                }
                // The source key and the position mask are combined once per char. Applying the
                // same XOR again restores the original char, so encoding and decoding use the same
                // step.
                seg[j2] = (char)(seg[j2] ^ (key ^ mask));
                ++j2;
            }
            while (j2 < seg.length);
            // Segments are interned and stored in order of appearance, every segment of the first
            // source before any of the second.
            mapping[cursor++] = new String(seg).intern();
            i += blockSize;
            // While the current source has chars left, the char at i gives the next segment's
            // length as its numeric code.
            if (i < srcLen)
            {
                blockSize = cipher.charAt(i);
                continue;
            }
            // Breaking here after the second source leaves the table in its final state.
            if (lastSource)
            {
                break;
            }
            // Switches to the second source with a segment length of 4 and key 201. i resets to -1
            // so that source's first segment starts at index 0 with no length char before it.
            cipher = "";
            srcLen = "".length();
            blockSize = 4;
            key = 201;
            i = -1;
            lastSource = true;
        }
        strings = mapping;
        // The cache gets the same nine slots as the table, so any index that is valid for strings
        // is also valid for stringCache.
        stringCache = new String[9];
    }
}
