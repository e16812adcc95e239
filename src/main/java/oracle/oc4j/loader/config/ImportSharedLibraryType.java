package oracle.oc4j.loader.config;

/**
 * An import-shared-library element: a library name and an optional version range.
 */
public interface ImportSharedLibraryType
{
    public String getName()
        ;

    public String getMinVersion()
        ;

    public String getMaxVersion()
        ;

}
