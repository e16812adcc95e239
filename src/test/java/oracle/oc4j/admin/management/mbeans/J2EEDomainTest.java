/*
 * Registers J2EEDomain MBeans to check the name each constructor produces and the two servers
 * attributes. Both attributes list every MBean registered under a j2eeType=J2EEServer name across
 * all domains: "servers" as strings and "Servers" as ObjectNames. The MBean descriptions must
 * match entries in the Messages resource bundle.
 */
package oracle.oc4j.admin.management.mbeans;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.junit.Test;

public class J2EEDomainTest
{
    @Test
    public void listsTheServersOfEveryDomain() throws Exception
    {
        MBeanServer mbs = MBeanServerFactory.newMBeanServer();
        ObjectName domain = mbs.registerMBean(new J2EEDomain(), null).getObjectName();
        assertEquals(new ObjectName("oc4j:j2eeType=J2EEDomain,name=oc4j"), domain);
        assertEquals(new ObjectName("d2:j2eeType=J2EEDomain,name=d2"),
                     mbs.registerMBean(new J2EEDomain("d2"), null).getObjectName());
        // No J2EEServer name has been registered yet, so both forms of the attribute are empty
        // arrays rather than null.
        assertEquals(0, ((String[]) mbs.getAttribute(domain, "servers")).length);
        assertEquals(0, ((ObjectName[]) mbs.getAttribute(domain, "Servers")).length);

        ObjectName s1 = new ObjectName("oc4j:j2eeType=J2EEServer,name=s1");
        ObjectName s2 = new ObjectName("other:j2eeType=J2EEServer,name=s2");
        // Any MBean registered under a j2eeType=J2EEServer name is counted; s2 sits in another
        // domain and must still be listed.
        mbs.registerMBean(new J2EEDomain("x"), s1);
        mbs.registerMBean(new J2EEDomain("y"), s2);
        // The results are compared as sets, so the order in which servers are returned does not
        // matter.
        assertEquals(new HashSet(Arrays.asList(s1, s2)),
                     new HashSet(Arrays.asList((ObjectName[]) mbs.getAttribute(domain, "Servers"))));
        assertEquals(new HashSet(Arrays.asList(s1.toString(), s2.toString())),
                     new HashSet(Arrays.asList((String[]) mbs.getAttribute(domain, "servers"))));

        ResourceBundle bundle = ResourceBundle.getBundle("oracle.oc4j.admin.management.mbeans.Messages");
        MBeanInfo info = mbs.getMBeanInfo(domain);
        assertEquals(bundle.getString("j2eedomain_description"), info.getDescription());
        // The servers attribute is expected to be the first, and here the only, entry in the
        // attribute list.
        assertEquals(bundle.getString("j2eedomain_servers"), info.getAttributes()[0].getDescription());
    }
}
