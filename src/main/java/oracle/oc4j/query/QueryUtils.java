package oracle.oc4j.query;

import java.util.Properties;

/**
 * Helpers for the process queries: the line separator and the process
 * environment.
 */
public class QueryUtils
{
    public static final String EOL = System.getProperty("line.separator");

    /**
     * The environment variables of this process as properties.
     */
    public static Properties getEnvProperties()
    {
        Properties properties = new Properties();
        properties.putAll(System.getenv());
        return properties;
    }
}
