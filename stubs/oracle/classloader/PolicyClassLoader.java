/*
 * Replacement for the class-loader library's loader: a named, versioned
 * loader over code sources (folders and archives) and imported loaders. It
 * asks its search policy for each class and defines the classes of its own
 * code sources in the ProtectionDomain its protection policy gives. A loader
 * enters the ClassLoaderQuery registry when made and leaves it when closed;
 * a shared one can be found for import once committed.
 */
package oracle.classloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.classloader.util.VersionNumber;

public class PolicyClassLoader
    extends ClassLoader
{
    private final VersionNumber version;
    private final ConfigurationOrigin origin;
    private final ConfigurationPolicy configurationPolicy;
    private final SearchPolicy searchPolicy;
    private final ProtectionPolicy protectionPolicy;
    private final List codeSources = new ArrayList();
    private final List imports = new ArrayList();
    private boolean committed;

    /**
     * With no parent, the system class loader is the parent.
     */
    public PolicyClassLoader(String name,
                             VersionNumber version,
                             ClassLoader parent,
                             ConfigurationOrigin origin,
                             ConfigurationPolicy configurationPolicy,
                             SearchPolicy searchPolicy,
                             ProtectionPolicy protectionPolicy)
    {
        super(name, parent != null ? parent : getSystemClassLoader());
        this.version = version;
        this.origin = origin;
        this.configurationPolicy = configurationPolicy;
        this.searchPolicy = searchPolicy;
        this.protectionPolicy = protectionPolicy;
        if (configurationPolicy.inheritsImports() && parent() != null)
            imports.addAll(Arrays.asList(parent().getImports()));
        ClassLoaderQuery.register(this);
    }

    public VersionNumber getVersionNumber()
    {
        return version;
    }

    /**
     * The parent when it is a PolicyClassLoader, else null.
     */
    public PolicyClassLoader parent()
    {
        return getParent() instanceof PolicyClassLoader ? (PolicyClassLoader) getParent() : null;
    }

    public ClassLoaderScope getScope()
    {
        return configurationPolicy.getScope();
    }

    public boolean isSharedLoader()
    {
        return configurationPolicy.isShared();
    }

    public synchronized PolicyClassLoader[] getImports()
    {
        return (PolicyClassLoader[]) imports.toArray(new PolicyClassLoader[imports.size()]);
    }

    /**
     * Adds a folder or an archive; an archive is opened here.
     */
    public synchronized void addCodeSource(File file, ConfigurationOrigin origin)
        throws IOException
    {
        SharedCodeSource cs = new SharedCodeSource(file);
        if (protectionPolicy != null)
            cs.domain = protectionPolicy.getProtectionDomain(cs.getCodeSource(), this);
        codeSources.add(cs);
    }

    public synchronized void importLoader(PolicyClassLoader loader, ConfigurationOrigin origin)
    {
        imports.add(loader);
    }

    /**
     * True once the loader has a code source or an import.
     */
    public synchronized boolean isConfigured()
    {
        return !codeSources.isEmpty() || !imports.isEmpty();
    }

    public synchronized void commit()
    {
        committed = true;
    }

    synchronized boolean isCommitted()
    {
        return committed;
    }

    /**
     * Leaves the registry and closes the archives.
     */
    public synchronized void close()
    {
        ClassLoaderQuery.unregister(this);
        for (int i = 0; i < codeSources.size(); i++)
        {
            try {
                ((SharedCodeSource) codeSources.get(i)).close();
            }
            catch (IOException e) {
            }
        }
    }

    protected Class loadClass(String className, boolean resolve)
        throws ClassNotFoundException
    {
        synchronized (getClassLoadingLock(className))
        {
            Class result = findLoadedClass(className);
            try {
                if (result == null)
                    result = searchPolicy.getClass(className, this, null, false);
            }
            catch (IOException e) {
                throw new ClassNotFoundException(className, e);
            }
            if (result == null)
                throw new ClassNotFoundException(className);
            if (resolve)
                resolveClass(result);
            return result;
        }
    }

    /**
     * Defines the class from the first own code source that holds it, or answers null.
     * Called under the loader's lock, which loadClass holds.
     */
    Class findOwnClass(String className)
        throws IOException
    {
        String path = className.replace('.', '/') + ".class";
        for (int i = 0; i < codeSources.size(); i++)
        {
            SharedCodeSource cs = (SharedCodeSource) codeSources.get(i);
            byte[] bytes = cs.getBytes(path);
            if (bytes != null)
                return defineClass(className, bytes, 0, bytes.length, cs.domain);
        }
        return null;
    }

    /**
     * The own code source holding the resource, or null.
     */
    synchronized SharedCodeSource getCodeSource(String resourcePath)
    {
        for (int i = 0; i < codeSources.size(); i++)
        {
            SharedCodeSource cs = (SharedCodeSource) codeSources.get(i);
            if (cs.contains(resourcePath))
                return cs;
        }
        return null;
    }

    public String toString()
    {
        return getName() + ":" + version + " (" + origin + ")";
    }
}
