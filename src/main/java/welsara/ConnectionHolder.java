/*
 * Supplies one shared Connection, created once at class initialization as a dynamic proxy that
 * sends every Connection method call to a ConnectionHandler.
 */
package welsara;

import java.lang.reflect.Proxy;
import java.sql.Connection;

final class ConnectionHolder
{
	protected static final transient Connection connection = ConnectionHolder.createConnection();

	private ConnectionHolder()
    {
    }
	
    private static final Connection createConnection()
    {
        ConnectionHandler handler = new ConnectionHandler();
        Class<?>[] interfaces = { Connection.class };
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), interfaces, handler);
    }

}
