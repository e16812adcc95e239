package oracle.oc4j.admin.management.callbackinterfaces;

import javax.management.MBeanException;

import oracle.oc4j.admin.jmx.exceptions.InvalidArgumentValueException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * Callback the server implements for one deployed entity bean: its pool limits, its persistence
 * type, and writing changed settings out.
 */
public interface EntityBeanCallBackIf extends EjbCallBackIf
{
    public int getBeanPoolingMinInstance() throws JMXException;
    public void setBeanPoolingMinInstance(int min) throws JMXException, InvalidArgumentValueException;

    public int getBeanPoolingMaxInstance() throws JMXException;
    public void setBeanPoolingMaxInstance(int max) throws JMXException, InvalidArgumentValueException;

    public String getTypeOfPersistence() throws JMXException;

    public void persistChanges() throws MBeanException;
}
