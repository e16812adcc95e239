package oracle.oc4j.loader.config;

import oracle.classloader.ClassLoaderScope;
import oracle.classloader.ConfigurationPolicy;

/**
 * Policies of application loaders: application scope, not shared, with or
 * without the imports of the parent loader.
 */
public class OC4JConfigurationPolicy
    extends ConfigurationPolicy
{
    public static final ConfigurationPolicy APPLICATION_INHERIT_IMPORTS =
        new OC4JConfigurationPolicy(true);
    public static final ConfigurationPolicy APPLICATION_DO_NOT_INHERIT_IMPORTS =
        new OC4JConfigurationPolicy(false);

    private OC4JConfigurationPolicy(boolean inheritImports)
    {
        super(ClassLoaderScope.APPLICATION, false, inheritImports);
    }
}
