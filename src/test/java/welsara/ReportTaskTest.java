package welsara;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The database event poll runs only where its own check enables it; the configured storage type reads ""
// here, which the check answers with "not shared", so no poll hands events on.
class ReportTaskTest {
    @TempDir
    File folder;

    @Test
    void theEventPollStaysOffForALocalDatabase() throws Exception {
        try (TestServer host = new TestServer(folder)) {
            ReportTask task = (ReportTask) host.plugin().getModule(ReportTask.class);
            List<String> seen = new CopyOnWriteArrayList<>();
            task.addListener((record, type, value) -> seen.add(value));
            host.sql("INSERT INTO events (type, message, date) VALUES ('CHAT', 'one', 0)");
            Thread.sleep(1500);
            host.sql("INSERT INTO events (type, message, date) VALUES ('CHAT', 'two', 0)");
            Thread.sleep(1500);
            assertTrue(seen.isEmpty(), seen.toString());
        }
    }
}
