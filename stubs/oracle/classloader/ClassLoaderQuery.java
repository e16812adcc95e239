/*
 * Replacement for the class-loader library's query class: finds loaders in
 * the registry and tells the server's home directory.
 */
package oracle.classloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.classloader.util.VersionNumber;

public class ClassLoaderQuery
{
    /** Name of the loader of the server's API classes, the default parent of shared libraries. */
    public static final String API_LOADER_NAME = "api";

    /** The live loaders: each enters when made and leaves when closed. */
    private static final List loaders = new ArrayList();

    static synchronized void register(PolicyClassLoader loader)
    {
        loaders.add(loader);
    }

    static synchronized void unregister(PolicyClassLoader loader)
    {
        loaders.remove(loader);
    }

    /**
     * The loaders of that name, lowest version first, or null when there are none.
     */
    public static synchronized PolicyClassLoader[] findLoaders(String name)
    {
        List found = new ArrayList();
        for (int i = 0; i < loaders.size(); i++)
        {
            PolicyClassLoader loader = (PolicyClassLoader) loaders.get(i);
            if (name.equals(loader.getName()))
                found.add(loader);
        }
        if (found.isEmpty())
            return null;
        Collections.sort(found, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                return ((PolicyClassLoader) a).getVersionNumber().compareTo(((PolicyClassLoader) b).getVersionNumber());
            }
        });
        return (PolicyClassLoader[]) found.toArray(new PolicyClassLoader[found.size()]);
    }

    /**
     * The highest version of that name between min and max (a null bound is open), or null.
     */
    public static PolicyClassLoader findLoader(String name, VersionNumber min, VersionNumber max)
    {
        return find(name, min, max, false);
    }

    public static PolicyClassLoader findLatestLoader(String name)
    {
        return find(name, null, null, false);
    }

    /**
     * As findLoader, among the committed shared loaders.
     */
    public static PolicyClassLoader findSharedLoader(String name, VersionNumber min, VersionNumber max)
    {
        return find(name, min, max, true);
    }

    private static PolicyClassLoader find(String name, VersionNumber min, VersionNumber max, boolean shared)
    {
        PolicyClassLoader[] found = findLoaders(name);
        for (int i = (found == null) ? -1 : found.length - 1; i >= 0; i--)
        {
            VersionNumber version = found[i].getVersionNumber();
            if ((min == null || version.compareTo(min) >= 0)
                && (max == null || version.compareTo(max) <= 0)
                && (!shared || (found[i].isSharedLoader() && found[i].isCommitted())))
                return found[i];
        }
        return null;
    }

    /**
     * The lowest whole version from 1 up that no live loader of that name has.
     */
    public static VersionNumber getNextUnusedVersionFor(String name)
    {
        for (int i = 1; ; i++)
        {
            VersionNumber version = new VersionNumber(String.valueOf(i));
            if (findLoader(name, version, version) == null)
                return version;
        }
    }

    /**
     * The code source of the loader, then of its imports if asked, that holds
     * the resource, or null.
     */
    public static SharedCodeSource getCodeSource(PolicyClassLoader loader, boolean searchImports, String resourcePath)
        throws IOException
    {
        SharedCodeSource result = loader.getCodeSource(resourcePath);
        PolicyClassLoader[] imports = searchImports ? loader.getImports() : new PolicyClassLoader[0];
        for (int i = 0; result == null && i < imports.length; i++)
            result = getCodeSource(imports[i], true, resourcePath);
        return result;
    }

    /**
     * The server's home directory: the oracle.j2ee.home system property, or
     * the working directory.
     */
    public static String getHomeDirectory()
    {
        return System.getProperty("oracle.j2ee.home", System.getProperty("user.dir"));
    }
}
