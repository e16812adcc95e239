/*
 * Replacement for the class-loader library's configuration type: the
 * configuration element a loader setting comes from.
 */
package oracle.classloader;

public class ConfigurationType
{
    public static final ConfigurationType SHARED_CODE_SOURCE_ELEMENT =
        new ConfigurationType("code-source");
    public static final ConfigurationType SHARED_IMPORT_SHARED_LIBRARY_ELEMENT =
        new ConfigurationType("import-shared-library");

    private final String element;

    protected ConfigurationType(String element)
    {
        this.element = element;
    }

    public String toString()
    {
        return "<" + element + ">";
    }
}
