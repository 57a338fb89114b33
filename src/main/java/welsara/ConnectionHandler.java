package welsara;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.sql.SQLException;

// Answers for a connection that is closed (ConnectionHolder): it reports closed and invalid, closing and aborting
// do nothing, every other call fails.
final class ConnectionHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws SQLException {
        switch (method.getName()) {
            case "isClosed":
                return true;
            case "isValid":
                return false;
            case "abort":
            case "close":
                return null;
            case "toString":
                return ConnectionHandler.class.getSimpleName();
            default:
                throw new SQLException("Connection is closed", "08003");
        }
    }
}
