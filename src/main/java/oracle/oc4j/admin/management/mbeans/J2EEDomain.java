/*
 * Represents the management domain as a model MBean named by j2eeType=J2EEDomain and the domain
 * name. Its servers are not stored. Each read queries the object names matching a J2EEServer
 * pattern, and the string attribute converts that result element by element with toString.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

public class J2EEDomain extends J2EEManagedObjectBase implements J2EEDomainMBean
{
    /**
     * The leading * matches any JMX domain, and the trailing ,* allows extra key properties
     * besides j2eeType.
     */
    private final static String J2EEServerObjectNamePattern_= "*:j2eeType=J2EEServer,*";


    public J2EEDomain(String domainName)
    {
        super(domainName);
        setBaseObjectName(":j2eeType=J2EEDomain,name=" +
                          getDomain());
        init();
    }

    public J2EEDomain()
    {
        // With no argument, the domain name is "oc4j".
        super("oc4j");
        setBaseObjectName(":j2eeType=J2EEDomain,name=" +
                          getDomain());
        init();
    }

    public J2EEDomain(Locale loc)
    {
        super(loc);
        init();
    }

    public ObjectName[] getServers() throws JMXException
    {
        return getObjectNameForPattern(J2EEServerObjectNamePattern_);
    }

    public String[] getservers() throws JMXException
    {
        ObjectName[] objs = getServers();
        // A null query result is passed on as null, not as an empty array.
        if (objs == null)
        {
            return null;
        }
        else
        {
            String[] res = new String[objs.length];
            for (int i = 0 ; i < objs.length ; i++)
            {
                res[i] = objs[i].toString();
            }
            return res;
        }
    }

    private void init()
    {
        // Both attributes share one message key and differ only in the case of the name and in the
        // element type.
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "servers",
            "[Ljava.lang.String;",
            getLocalizedMessage("j2eedomain_servers"),
            true, false, false));

        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "Servers",
            "[Ljavax.management.ObjectName;",
            getLocalizedMessage("j2eedomain_servers"),
            true, false, false));

    }

    public String getDescription()
    {
        return getLocalizedMessage("j2eedomain_description");
    }

}
