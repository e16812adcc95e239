/*
 * Replacement for the class-loader library's loader scope: whether a loader
 * serves a shared library or an application.
 */
package oracle.classloader;

public class ClassLoaderScope
{
    public static final ClassLoaderScope SHARED = new ClassLoaderScope("shared");
    public static final ClassLoaderScope APPLICATION = new ClassLoaderScope("application");

    private final String name;

    private ClassLoaderScope(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
