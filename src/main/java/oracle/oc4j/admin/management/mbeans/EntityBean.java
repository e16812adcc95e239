/*
 * Exposes an entity bean as a model MBean. It registers attribute metadata for the persistence
 * type, the pool limits and the active instance counts, then answers those attributes by
 * delegating to the EntityBeanCallBackIf given to the constructor. Pool limit reads and writes go
 * straight to the callback. A new statistics object is built on each request from the application,
 * module and component identity. store() asks the callback to persist changes. The base class
 * holds the callback, and it is cast back to the entity type on each access.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.RuntimeOperationsException;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.jmx.exceptions.InvalidArgumentValueException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.callbackinterfaces.EntityBeanCallBackIf;
import oracle.oc4j.admin.management.shared.statistic.EntityBeanStatsImpl;

public class EntityBean extends EjbBase implements EntityBeanMBean
{
    /** Creates a new instance of EntityBean
     *
     */

    public EntityBean(EntityBeanCallBackIf cbIf,String  domainName,
                      String j2eeServerName, String appName,
                      String moduleName, String compName)
    {
        super(cbIf, domainName, j2eeServerName, appName,
              moduleName, compName, 1);
    }

    public EntityBean(EntityBeanCallBackIf cbIf, 
                      String  j2eeServerName, String appName,
                      String moduleName, String compName)
    {
        super(cbIf, j2eeServerName, appName, moduleName, compName,
              1);
    }

    public EntityBean(EntityBeanCallBackIf cbIf, String appName, String moduleName, String compName) 
    {
        // Uses the literal server name "standalone" and then registers the entity-specific
        // attributes through init().
        super(cbIf, "standalone", appName,
              moduleName, compName, 1);
        init();
    }

    /**
     * Builds the attribute metadata only; no callback is supplied by this constructor.
     */
    public EntityBean(Locale loc)
    {
        super(loc);
        init();
    }
    
    /**
     * Registers five attributes. The three booleans in each are readable, writable and is-getter,
     * in the ModelMBeanAttributeInfo constructor order, so only minInstances and maxInstances are
     * writable. The first four carry the persisted-configuration descriptor, while the high-water
     * mark is registered with a null descriptor.
     */
    private void init()
    {
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
          "typeOfPersistence",
          String.class.getName(),
          getLocalizedMessage("entitybean_typeOfPersistence"),
          true, false, false),
          getDescriptorPersistConfigProperty());
        
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
          "minInstances",
          int.class.getName(),
          getLocalizedMessage("entitybean_beanPoolingMinInstance"),
          true, true, false),
          getDescriptorPersistConfigProperty());
        
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
          "maxInstances",
          int.class.getName(),
          getLocalizedMessage("entitybean_beanPoolingMaxInstance"),
          true, true, false),
          getDescriptorPersistConfigProperty());
        
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
          "activeInstances",
          int.class.getName(),
          getLocalizedMessage("entitybean_beanPoolingNumberOfInstanceUsed"),
          true, false, false),
          getDescriptorPersistConfigProperty());
        
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
          "activeInstancesHighWaterMark",
          int.class.getName(),
          getLocalizedMessage("entitybean_active_instances_high_water_mark"),
          true, false, false), null);
    }

    @Override
    public String getDescription()
    {
        return getLocalizedMessage("entitybean_description");
    }

    /**
     * Narrows the callback stored by the base class; the cast holds because each constructor here
     * that supplies a callback takes an EntityBeanCallBackIf.
     */
    protected final EntityBeanCallBackIf getEntityBeanCallBackIf()
    {
        return (EntityBeanCallBackIf)getCallBackIf();
    }

    public int getminInstances() throws JMXException
    {
        return getEntityBeanCallBackIf().getBeanPoolingMinInstance();
    }

    /**
     * Passes the value through unchanged, so any range check, such as min against max, happens in
     * the callback, which may throw InvalidArgumentValueException.
     */
    public void setminInstances(int _min) throws JMXException, InvalidArgumentValueException
    {
        getEntityBeanCallBackIf().setBeanPoolingMinInstance(_min);
    }

    public int getmaxInstances() throws JMXException
    {
        return getEntityBeanCallBackIf().getBeanPoolingMaxInstance();
    }

    public void setmaxInstances(int _max) throws JMXException, InvalidArgumentValueException
    {
        getEntityBeanCallBackIf().setBeanPoolingMaxInstance(_max);
    }

    public String gettypeOfPersistence() throws JMXException
    {
        return getEntityBeanCallBackIf().getTypeOfPersistence();
    }

    /**
     * Builds a new stats object on every call from the application name, DMS module id, component
     * name and the locale of the current call; nothing is cached here.
     */
    public Stats getstats()
    {
        return new EntityBeanStatsImpl(getApplicationName(),
                                       getDmsModuleId(),
                                       getComponentName(),
                                       J2EEManagedObjectBase.getLocaleForCall());
    }
    
    /**
     * Writes pending configuration changes by delegating to the callback's persistChanges.
     */
    public void store() throws MBeanException, RuntimeOperationsException, InstanceNotFoundException
    {
        getEntityBeanCallBackIf().persistChanges();
    }
}
