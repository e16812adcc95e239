package oracle.oc4j.loader.config;

import java.util.List;

/**
 * An application's imported-shared-libraries element.
 */
public interface ImportedSharedLibrariesType
{
    /**
     * Names of the inherited imports to drop; "*" drops them all.
     */
    public List getRemovals()
        ;

    /**
     * The ImportSharedLibraryType elements.
     */
    public List getImports()
        ;

}
