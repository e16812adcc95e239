package oracle.j2ee.util;

import java.util.logging.Logger;

/**
 * Trace logging of the server's classes through java.util.logging.
 */
public class TraceLogger
{
    public static Logger getLogger(Class c)
    {
        return Logger.getLogger(c.getName());
    }
}
