package welsara;

import java.io.IOException;

// The SQL the database module creates its schema from: the plug-in's schema.sql resource.
final class SqlBuilder {
    SqlBuilder(PlatformPlugin plugin) {
    }

    String build() throws IOException {
        return DatabaseModule.readSchema();
    }
}
