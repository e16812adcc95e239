/*
 * Replacement for the class-loader library's logger: writes to standard
 * error.
 */
package oracle.classloader.util;

public class ClassLoadLogger
{
    public static void logException(String message, Throwable t, boolean printStackTrace)
    {
        System.err.println(message + " " + t);
        if (printStackTrace)
            t.printStackTrace();
    }
}
