package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.StandInProxy;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The plug-in loaded by the proxy stand-in's PluginManager from its jar, driven by input lines.
// The plug-in's classes come from its own class loader here, so this test names none of them.
class ProxyTest {
    @TempDir
    File folder;

    private final class Host extends TestDatabase {
        final StandInProxy proxy;

        Host() throws Exception {
            super(new File(folder, "plugins/WelsaRa"));
            ProxyJar.pack(folder);
            proxy = new StandInProxy(folder);
            proxy.start();
        }

        List<String> typed(String name, String line) {
            int before = proxy.messages(name).size();
            proxy.handle(line);
            List<String> all = proxy.messages(name);
            return all.subList(before, all.size());
        }

        long players(String name) {
            try {
                return number("SELECT COUNT(*) FROM players WHERE name = ?", name);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void close() {
            proxy.stop();
        }
    }

    @Test
    void startsLogsItsStatusAndStops() throws Exception {
        Host host = new Host();
        assertTrue(host.proxy.logged().stream().anyMatch(line -> line.matches("\\[INFO] \\[WelsaRa] 1\\.0\\d+")), host.proxy.logged().toString());
        host.close();
        assertTrue(host.proxy.logged().contains("[INFO] [WelsaRa] v1.0"), host.proxy.logged().toString());
    }

    @Test
    void aBannedLoginIsRefusedWithStaffToldAndOthersAreRecorded() throws Exception {
        try (Host host = new Host()) {
            String banned = UUID.randomUUID().toString();
            host.punish("bans", banned, null, 0, true);
            host.punish("bans", null, "127.0.0.9", 0, true);
            int console = host.proxy.messages("CONSOLE").size();

            host.proxy.handle("login Bob " + banned + " 127.0.0.3");
            assertEquals(1, host.proxy.kicks("Bob").size());
            assertEquals(console + 1, host.proxy.messages("CONSOLE").size());
            host.proxy.handle("login Eve " + UUID.randomUUID() + " 127.0.0.9");
            assertEquals(1, host.proxy.kicks("Eve").size());

            host.proxy.handle("login Carl " + UUID.randomUUID() + " 127.0.0.4");
            assertTrue(host.proxy.kicks("Carl").isEmpty());
            TestDatabase.await(() -> host.players("Carl") > 0);
            assertEquals(1, host.players("Carl"));
            assertEquals(0, host.players("Bob"));
        }
    }

    @Test
    void aMutedPlayersChatAndCommandsAreCancelledAndTheyAreTold() throws Exception {
        try (Host host = new Host()) {
            String muted = UUID.randomUUID().toString();
            host.punish("mutes", muted, null, 0, true);
            host.proxy.handle("login Mia " + muted + " 127.0.0.5");
            host.proxy.handle("login Ned " + UUID.randomUUID() + " 127.0.0.6");

            assertEquals(1, host.typed("Mia", "chat Mia hello").size());
            assertEquals(1, host.typed("Mia", "chat Mia /banlist").size());
            assertTrue(host.typed("Ned", "chat Ned hello").isEmpty());
            assertEquals(List.of("111"), host.typed("Ned", "chat Ned /banlist"));
        }
    }

    @Test
    void theCommandsAnswerOnTheProxy() throws Exception {
        try (Host host = new Host()) {
            String alex = UUID.randomUUID().toString();
            host.proxy.handle("login Alex " + alex + " 127.0.0.7");
            TestDatabase.await(() -> host.players("Alex") > 0);
            host.punish("bans", alex, null, System.currentTimeMillis() - 1000, true);
            assertEquals(2, host.typed("CONSOLE", "console banlist").size());
            assertEquals(2, host.typed("CONSOLE", "console history Alex").size());
            assertTrue(host.typed("CONSOLE", "console lookup").get(0).contains("1.0"));
            assertEquals(List.of(""), host.typed("Alex", "chat Alex /history"));
        }
    }

    @Test
    void aServerSwitchIsRecordedWhenNoServerIsExcluded() throws Exception {
        try (Host host = new Host()) {
            host.proxy.handle("login Ola " + UUID.randomUUID() + " 127.0.0.8");
            TestDatabase.await(() -> host.players("Ola") > 0);
            Thread.sleep(300);
            host.sql("DELETE FROM players");
            host.proxy.handle("connect Ola lobby");
            TestDatabase.await(() -> host.players("Ola") > 0);
            assertEquals(1, host.players("Ola"));
        }
    }

    @Test
    void aDisconnectDropsTheCachedSender() throws Exception {
        try (Host host = new Host()) {
            host.proxy.handle("login Pia " + UUID.randomUUID() + " 127.0.0.10");
            host.proxy.handle("chat Pia /banlist");
            Object plugin = host.proxy.getPluginManager().getPlugin("WelsaRa");
            Map<?, ?> senders = (Map<?, ?>) plugin.getClass().getMethod("getSenderMap").invoke(plugin);
            int cached = senders.size();
            host.proxy.handle("disconnect Pia");
            assertEquals(cached - 1, senders.size());
        }
    }
}
