/*
 * Names the three configuration element kinds that loaders are built from, each constant wrapping
 * one element name passed to the ConfigurationType constructor.
 */
package oracle.oc4j.loader.config;

import oracle.classloader.ConfigurationType;

/**
 * The server's configuration elements that loaders are built from.
 */
public class OC4JConfigurationType
    extends ConfigurationType
{
    public static final ConfigurationType SERVER_SHARED_LIBRARY_ELEMENT =
        new OC4JConfigurationType("shared-library");
    public static final ConfigurationType APPLICATION_ELEMENT =
        new OC4JConfigurationType("application");
    public static final ConfigurationType APPLICATION_IMPORT_SHARED_LIBRARY_ELEMENT =
        new OC4JConfigurationType("imported-shared-libraries");

    /**
     * Private, so these three constants are the only instances of this type.
     */
    private OC4JConfigurationType(String element)
    {
        super(element);
    }
}
