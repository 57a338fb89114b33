package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Logins and joins on the Bukkit stand-in server against the rows of the plug-in's database.
class LoginTest {
    private static final long HOUR = 3_600_000L;

    @TempDir
    File folder;

    @Test
    void aBannedPlayerIsRefusedAndStaffToldWhileAnotherLoginIsRecorded() throws Exception {
        try (TestServer host = new TestServer(folder)) {
            host.handle("op Admin");
            host.handle("login Admin " + UUID.randomUUID() + " 127.0.0.2");
            String banned = UUID.randomUUID().toString();
            host.punish("bans", banned, null, 0, true);

            host.handle("login Bob " + banned + " 127.0.0.3");
            assertEquals(1, host.server.kicks("Bob").size());
            assertEquals(1, host.server.messages("Admin").size());

            host.handle("login Carl " + UUID.randomUUID() + " 127.0.0.4");
            assertTrue(host.server.kicks("Carl").isEmpty());
            TestServer.await(() -> count(host, "Carl") > 0);
            assertEquals(1, count(host, "Carl"));
            assertEquals(0, count(host, "Bob"));
        }
    }

    @Test
    void aNameBanAndAnAddressBlockRefuseButExpiredAndRemovedBansDoNot() throws Exception {
        try (TestServer host = new TestServer(folder)) {
            String old = UUID.randomUUID().toString();
            host.player("Dave", old, "127.0.0.5");
            host.punish("bans", old, null, 0, true);
            host.handle("login Dave " + UUID.randomUUID() + " 127.0.0.6");
            assertEquals(1, host.server.kicks("Dave").size());

            host.punish("bans", null, "127.0.0.9", 0, true);
            host.handle("login Eve " + UUID.randomUUID() + " 127.0.0.9");
            assertEquals(1, host.server.kicks("Eve").size());

            String expired = UUID.randomUUID().toString();
            host.punish("bans", expired, null, System.currentTimeMillis() - HOUR, true);
            host.handle("login Fay " + expired + " 127.0.0.10");
            assertTrue(host.server.kicks("Fay").isEmpty());

            String removed = UUID.randomUUID().toString();
            host.punish("bans", removed, null, 0, false);
            host.handle("login Gus " + removed + " 127.0.0.11");
            assertTrue(host.server.kicks("Gus").isEmpty());

            String later = UUID.randomUUID().toString();
            host.punish("bans", later, null, System.currentTimeMillis() + HOUR, true);
            host.handle("login Hal " + later + " 127.0.0.12");
            assertEquals(1, host.server.kicks("Hal").size());
        }
    }

    @Test
    void aWarnedPlayerJoiningIsShownTheWarningOnce() throws Exception {
        try (TestServer host = new TestServer(folder)) {
            String uuid = UUID.randomUUID().toString();
            host.punish("warnings", uuid, null, 0, true);
            host.handle("login Ivy " + uuid + " 127.0.0.13");
            host.handle("join Ivy");
            TestServer.await(() -> host.server.messages("Ivy").size() >= 2);
            assertEquals(2, host.server.messages("Ivy").size());
            TestServer.await(() -> notified(host, uuid) > 0);
            assertEquals(1, notified(host, uuid));

            host.handle("join Ivy");
            Thread.sleep(300);
            assertEquals(2, host.server.messages("Ivy").size());
        }
    }

    @Test
    void aMutedPlayerJoiningIsTold() throws Exception {
        try (TestServer host = new TestServer(folder)) {
            String uuid = UUID.randomUUID().toString();
            host.punish("mutes", uuid, null, 0, true);
            host.handle("login Jon " + uuid + " 127.0.0.14");
            host.handle("join Jon");
            TestServer.await(() -> !host.server.messages("Jon").isEmpty());
            assertEquals(1, host.server.messages("Jon").size());
        }
    }

    @Test
    void anAuthMeLoginIsRecorded() throws Exception {
        try (TestServer host = new TestServer(folder)) {
            host.handle("login Kim " + UUID.randomUUID() + " 127.0.0.15");
            TestServer.await(() -> count(host, "Kim") > 0);
            host.sql("DELETE FROM players");
            host.handle("authme Kim");
            TestServer.await(() -> count(host, "Kim") > 0);
            assertEquals(1, count(host, "Kim"));
        }
    }

    private static long count(TestServer host, String name) {
        try {
            return host.number("SELECT COUNT(*) FROM players WHERE name = ?", name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long notified(TestServer host, String uuid) {
        try {
            return host.number("SELECT COUNT(*) FROM warnings WHERE uuid = ? AND notified", uuid);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
