/*
 * Replacement for the class-loader library's configuration origin: which
 * element of which configuration a loader setting comes from.
 */
package oracle.classloader;

public class ConfigurationOrigin
{
    private final ConfigurationType type;
    private final String origin;

    public ConfigurationOrigin(ConfigurationType type, String origin)
    {
        this.type = type;
        this.origin = origin;
    }

    public String getOrigin()
    {
        return origin;
    }

    public String toString()
    {
        return type + " in " + origin;
    }
}
