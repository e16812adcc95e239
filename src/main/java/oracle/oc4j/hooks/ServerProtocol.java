package oracle.oc4j.hooks;

import oracle.hooks.HookPoint;

/**
 * The server's hook points: fired when the server has initialized and when it
 * is terminating, with the server as the first argument.
 */
public class ServerProtocol extends HookPoint
{
    public static final ServerProtocol SERVER_INITIALIZED = new ServerProtocol("SERVER_INITIALIZED");
    public static final ServerProtocol SERVER_TERMINATING = new ServerProtocol("SERVER_TERMINATING");

    private ServerProtocol(String name)
    {
        super(name);
    }
}
