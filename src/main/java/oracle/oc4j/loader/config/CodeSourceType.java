package oracle.oc4j.loader.config;

/**
 * The path may be "*" or a file path, either absolute or relative to a root directory chosen by
 * ConfigurationConsumer.
 */
public interface CodeSourceType
{
    /**
     * Get the path value for the code source.
     */
    public String getPath()
        ;

    /**
     * Set the path value for the code source.
     */
    public void setPath(String pathValue)
        ;

}
