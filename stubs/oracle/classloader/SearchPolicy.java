/*
 * Replacement for the class-loader library's search policy: how a loader
 * looks for a class. A policy made of others consults them in order and the
 * first class found wins, so a policy placed before STANDARD gets its chance
 * first.
 */
package oracle.classloader;

import java.io.IOException;

public class SearchPolicy
{
    /**
     * The parent loader, then the imported loaders, then the loader's own code sources.
     */
    public static final SearchPolicy STANDARD = new SearchPolicy("standard")
    {
        protected Class getClass(String className,
                                 PolicyClassLoader loader,
                                 SearchMetrics metrics,
                                 boolean fromChild)
            throws IOException
        {
            try {
                return loader.getParent().loadClass(className);
            }
            catch (ClassNotFoundException e) {
            }
            PolicyClassLoader[] imports = loader.getImports();
            for (int i = 0; i < imports.length; i++)
            {
                try {
                    return imports[i].loadClass(className);
                }
                catch (ClassNotFoundException e) {
                }
            }
            return loader.findOwnClass(className);
        }
    };

    private final String name;
    private final SearchPolicy[] policies;

    protected SearchPolicy(String name)
    {
        this(name, new SearchPolicy[0]);
    }

    public SearchPolicy(String name, SearchPolicy[] policies)
    {
        this.name = name;
        this.policies = policies;
    }

    /**
     * The class found for the loader, or null.
     */
    protected Class getClass(String className,
                             PolicyClassLoader loader,
                             SearchMetrics metrics,
                             boolean fromChild)
        throws IOException
    {
        for (int i = 0; i < policies.length; i++)
        {
            Class result = policies[i].getClass(className, loader, metrics, fromChild);
            if (result != null)
                return result;
        }
        return null;
    }

    public String toString()
    {
        return name;
    }
}
