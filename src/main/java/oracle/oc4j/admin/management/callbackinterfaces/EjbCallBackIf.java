package oracle.oc4j.admin.management.callbackinterfaces;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * Callback the server implements for one deployed EJB.
 */
public interface EjbCallBackIf
{
    public int getActiveInstances() throws JMXException;

    public int getActiveInstancesHighWaterMark() throws JMXException;
}
