package oracle.oc4j.loader.config;

import java.util.List;

/**
 * A shared-library configuration element.
 */
public interface SharedLibraryType
{
    public String getName()
        ;

    public String getVersion()
        ;

    /**
     * Name of the parent loader; null for the API loader.
     */
    public String getParentName()
        ;

    public String getParentVersion()
        ;

    /**
     * The CodeSourceType elements.
     */
    public List getCodeSources()
        ;

    /**
     * The ImportSharedLibraryType elements, or null.
     */
    public List getImports()
        ;

    public boolean isLibraryCompatible()
        ;

    /**
     * Marks that a loader was built from this element.
     */
    public void setInstantiated(boolean instantiated)
        ;

}
