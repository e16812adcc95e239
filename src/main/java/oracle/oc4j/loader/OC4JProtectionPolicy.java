package oracle.oc4j.loader;

import java.security.Principal;

import oracle.classloader.ClassLoaderPrincipal;
import oracle.classloader.ProtectionPolicy;

/** Defines default security protection policy for OC4J internal classes
  */
public class OC4JProtectionPolicy
    extends ProtectionPolicy
{
    /** Policy for EJB wrapper classes
      */
    public static final ProtectionPolicy EJB_WRAPPER_PERMISSIONS = 
        protection(new ClassLoaderPrincipal.MAIN("ejb_wrapper"));

    /** Policy for Webservice wrapper classes
      */
    public static final ProtectionPolicy WEBSERVICE_WRAPPER_PERMISSIONS =
        protection(new ClassLoaderPrincipal.MAIN("webservice_wrapper"));

    /** Policy for initialization libraries
      */
    public static final ProtectionPolicy INIT_LIBRARY_PERMISSIONS =
        protection(new ClassLoaderPrincipal.MAIN("init_libraries"));

    /**
     * Private, so no instances exist. The class only holds the static policies and the
     * applicationPolicy factory.
     */
    private OC4JProtectionPolicy()
    {
        // Used only for static creation
        super(null, null);
    }
    
    /** Utility to create a application-specific protection policy
      */
    public static ProtectionPolicy applicationPolicy(String applicationName)
    {
        // Each application name gets its own principal, so each application gets its own
        // protection policy.
        Principal principal =
            new OC4JClassLoaderPrincipal.Application(applicationName);
        return protection(principal);
    }
}
