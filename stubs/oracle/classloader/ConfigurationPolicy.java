/*
 * Replacement for the class-loader library's configuration policy: the
 * scope of a loader, whether it is a shared one, and whether it starts with
 * the imports of its parent loader.
 */
package oracle.classloader;

public class ConfigurationPolicy
{
    public static final ConfigurationPolicy SHARED =
        new ConfigurationPolicy(ClassLoaderScope.SHARED, true, false);

    private final ClassLoaderScope scope;
    private final boolean shared;
    private final boolean inheritImports;

    protected ConfigurationPolicy(ClassLoaderScope scope, boolean shared, boolean inheritImports)
    {
        this.scope = scope;
        this.shared = shared;
        this.inheritImports = inheritImports;
    }

    public ClassLoaderScope getScope()
    {
        return scope;
    }

    public boolean isShared()
    {
        return shared;
    }

    public boolean inheritsImports()
    {
        return inheritImports;
    }
}
