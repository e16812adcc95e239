/*
 * Declares the domain's server list in two forms, ObjectName values and their string renderings,
 * and both may throw JMXException.
 */
package oracle.oc4j.admin.management.mbeans;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.mbeans.proxies.J2EEDomainMBeanProxy;

public interface J2EEDomainMBean extends J2EEDomainMBeanProxy, J2EEManagedObject
{
    public ObjectName[] getServers() throws JMXException;
    public String[] getservers() throws JMXException;
}
