/*
 * Declares the management view of an entity bean. It offers pool size limits as get/set pairs and
 * a read-only count of active instances, on top of the common EJB interface.
 */
package oracle.oc4j.admin.management.mbeans;

import oracle.oc4j.admin.jmx.exceptions.InvalidArgumentValueException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.mbeans.proxies.EntityBeanMBeanProxy;

public interface EntityBeanMBean extends EntityBeanMBeanProxy, Ejb
{
    public int getminInstances() throws JMXException;
    public void setminInstances(int _min) throws JMXException, InvalidArgumentValueException;

    public int getmaxInstances() throws JMXException;
    public void setmaxInstances(int _max) throws JMXException, InvalidArgumentValueException;

    public int getactiveInstances() throws JMXException;
}
