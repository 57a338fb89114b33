package welsara;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

// The SQL the database module creates its schema from: the plug-in's schema.sql resource.
final class SqlBuilder {
    SqlBuilder(Plugin2 plugin) {
    }

    String build() throws IOException {
        InputStream in = SqlBuilder.class.getResourceAsStream("/schema.sql");
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
