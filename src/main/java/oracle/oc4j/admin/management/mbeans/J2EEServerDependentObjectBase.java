/*
 * Holds the name of the J2EE server an MBean belongs to. Only the two-argument constructor sets
 * it, together with the domain; the others keep the default server name and the default or given
 * locale.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

/**
 * Base of the MBeans that belong to one J2EE server, "standalone" unless named.
 */
public abstract class J2EEServerDependentObjectBase extends J2EEManagedObjectBase
    implements J2EEServerDependentObject
{
    private String j2eeServerName_ = "standalone";

    protected J2EEServerDependentObjectBase(String domainName, String j2eeServerName)
    {
        super(domainName);
        // A name passed here replaces the default as given, null included.
        j2eeServerName_ = j2eeServerName;
    }

    protected J2EEServerDependentObjectBase()
    {
    }

    protected J2EEServerDependentObjectBase(Locale loc)
    {
        super(loc);
    }

    protected String getJ2EEServerName()
    {
        return j2eeServerName_;
    }
}
