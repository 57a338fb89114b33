package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The Bukkit plug-in started, driven and stopped on the stand-in server.
class CorePluginTest {
    @TempDir
    File dataFolder;

    @Test
    void startsLogsItsStatusAndStopsCleanly() {
        StandInServer server = new StandInServer(dataFolder);
        server.start();
        assertTrue(server.logged().stream().anyMatch(line -> line.matches("\\[INFO] \\[WelsaRa] 1\\.0\\d+")), server.logged().toString());
        CorePlugin plugin = (CorePlugin) server.getPluginManager().getPlugin("WelsaRa");
        assertTrue(plugin.getModules().length > 0);
        server.stop();
        assertTrue(server.logged().contains("[INFO] [WelsaRa] v1.0"), server.logged().toString());
        assertEquals(0, plugin.getSenderMap().size());
    }

    @Test
    void aPlayerKickedOffTheMainThreadIsKickedOnIt() throws Exception {
        StandInServer server = new StandInServer(dataFolder);
        server.start();
        UUID uuid = UUID.randomUUID();
        server.handle("login Steve " + uuid + " 127.0.0.5");
        CorePlugin plugin = (CorePlugin) server.getPluginManager().getPlugin("WelsaRa");
        assertFalse(plugin.kickPlayer(uuid, "bye"));
        for (int i = 0; i < 100 && server.kicks("Steve").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("[bye]", server.kicks("Steve").toString());
        server.stop();
    }
}
