package welsara;

import java.io.File;

import org.bukkit.StandInServer;

// The Bukkit plug-in started on the stand-in server in a data folder, with its H2 database at hand.
final class TestServer extends TestDatabase {
    final StandInServer server;

    TestServer(File folder) {
        super(folder);
        this.server = new StandInServer(folder);
        server.start();
    }

    CorePlugin plugin() {
        return (CorePlugin) server.getPluginManager().getPlugin("WelsaRa");
    }

    void handle(String line) {
        server.handle(line);
    }

    @Override
    public void close() {
        server.stop();
    }
}
