package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The commands typed on the Bukkit stand-in server, answered from the database's rows.
// Every message template reads "" (hidden strings), so the lines carry only the values bound into them.
class CommandsTest {
    private static final long DAY = 86_400_000L;

    @TempDir
    File folder;
    private final String alex = UUID.randomUUID().toString();


    private TestServer start() throws Exception {
        TestServer host = new TestServer(folder);
        host.handle("login Alex " + alex + " 127.0.0.7");
        TestServer.await(() -> {
            try {
                return host.number("SELECT COUNT(*) FROM players WHERE name = 'Alex'") > 0;
            } catch (Exception e) {
                return false;
            }
        });
        return host;
    }

    private static List<String> typed(TestServer host, String line) {
        int before = host.server.messages("CONSOLE").size();
        host.handle("console " + line);
        List<String> all = host.server.messages("CONSOLE");
        return all.subList(before, all.size());
    }

    @Test
    void banlistShowsAPageOfBansAndClampsAPagePastTheEnd() throws Exception {
        try (TestServer host = start()) {
            String other = UUID.randomUUID().toString();
            host.player("Olga", other, "127.0.0.8");
            host.punish("bans", alex, null, 0, true);
            host.punish("bans", other, null, System.currentTimeMillis() - DAY, true);
            host.punish("bans", UUID.randomUUID().toString(), null, 0, true);
            assertEquals(3, typed(host, "banlist").size());
            assertEquals(3, typed(host, "banlist 99").size());
            assertEquals(3, typed(host, "banlist x").size());
        }
    }

    @Test
    void historyListsAPlayersPunishmentsUpToTheLimit() throws Exception {
        try (TestServer host = start()) {
            for (String table : new String[]{"bans", "mutes", "kicks", "warnings"}) {
                host.punish(table, alex, null, 0, true);
            }
            List<String> lines = typed(host, "history Alex");
            assertEquals(5, lines.size());
            assertTrue(lines.get(0).contains("10A"), lines.get(0));
            assertEquals(3, typed(host, "history Alex 2").size());
            assertEquals(5, typed(host, "history Alex x").size());
            assertEquals(List.of(""), typed(host, "history"));
            assertEquals(List.of(""), typed(host, "history Nobody"));

            assertEquals(5, typed(host, "history2 Alex").size());
            assertEquals(2, typed(host, "history2 Alex 1").size());
            assertEquals(List.of(""), typed(host, "history2"));
            assertEquals(List.of(""), typed(host, "history2 Nobody"));
        }
    }

    @Test
    void recordhistoryAnswersWithThePlayersHeader() throws Exception {
        try (TestServer host = start()) {
            List<String> lines = typed(host, "recordhistory Alex");
            assertEquals(1, lines.size());
            assertTrue(lines.get(0).contains("A") && lines.get(0).contains("x"), lines.get(0));
            assertEquals(List.of(""), typed(host, "recordhistory Nobody"));
            assertEquals(List.of(""), typed(host, "recordhistory"));
        }
    }

    @Test
    void lookupShowsTheStatus() throws Exception {
        try (TestServer host = start()) {
            List<String> lines = typed(host, "lookup");
            assertEquals(2, lines.size());
            assertTrue(lines.get(0).contains("1.0"), lines.get(0));
            assertEquals(2, typed(host, "lookup reload").size());
            host.handle("player Alex lookup reload");
            assertEquals(List.of(""), host.server.messages("Alex"));
            assertEquals("192.168.0.1", LookupCommand.formatIpv4(0xC0A80001L));
        }
    }

    @Test
    void playerlookupFindsTheAddressOfAnOnlinePlayerOrTakesAnAddress() throws Exception {
        try (TestServer host = start()) {
            assertTrue(typed(host, "playerlookup Alex").get(0).contains("127.0.0.7"));
            assertTrue(typed(host, "playerlookup 10.1.2.3").get(0).contains("10.1.2.3"));
            assertEquals(List.of(""), typed(host, "playerlookup Nobody"));
            assertEquals(List.of(""), typed(host, "playerlookup"));
        }
    }

    @Test
    void playertoggleTogglesThePlayersEntry() throws Exception {
        try (TestServer host = start()) {
            MessageFormatter formatter = (MessageFormatter) host.plugin().getModule(MessageFormatter.class);
            host.handle("player Alex playertoggle");
            assertTrue(formatter.uuids.contains(UUID.fromString(alex)));
            host.handle("player Alex playertoggle");
            assertFalse(formatter.uuids.contains(UUID.fromString(alex)));
            assertEquals(2, host.server.messages("Alex").size());
            assertTrue(typed(host, "playertoggle").isEmpty());
        }
    }

    @Test
    void timeSetsThePlayersStoredTime() throws Exception {
        try (TestServer host = start()) {
            typed(host, "time Alex 5d");
            assertNear(System.currentTimeMillis() - 5 * DAY, date(host));
            typed(host, "time Alex 2 days");
            assertNear(System.currentTimeMillis() - 2 * DAY, date(host));
            long before = date(host);
            assertEquals(List.of(""), typed(host, "time Alex 5q"));
            assertEquals(before, date(host));
            assertEquals(List.of(""), typed(host, "time Nobody 5d"));
            assertEquals(List.of(""), typed(host, "time"));
            typed(host, "time Alex");
            assertEquals(-1, date(host));
        }
    }

    private long date(TestServer host) throws Exception {
        return host.number("SELECT date FROM players WHERE uuid = ?", alex);
    }

    private static void assertNear(long expected, long actual) {
        assertTrue(Math.abs(expected - actual) < 60_000, expected + " ~ " + actual);
    }
}
