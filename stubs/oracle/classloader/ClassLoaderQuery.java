/*
 * Replacement for the class-loader library's query class: finds loaders in
 * the registry and tells the server's home directory.
 */
package oracle.classloader;

public class ClassLoaderQuery
{
    /**
     * The server's home directory: the oracle.j2ee.home system property, or
     * the working directory.
     */
    public static String getHomeDirectory()
    {
        return System.getProperty("oracle.j2ee.home", System.getProperty("user.dir"));
    }
}
