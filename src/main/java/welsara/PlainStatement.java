package welsara;

import java.sql.Statement;

// The pool's proxy of a plain statement.
final class PlainStatement extends StatementWrapper {
    PlainStatement(BaseConnection connection, Statement statement) {
        super(connection, statement);
    }
}
