package oracle.oc4j.admin.management.mbeans;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.Descriptor;
import javax.management.DynamicMBean;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeErrorException;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.j2ee.admin.jmx.JMXStateFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * Base of the management MBeans. The attribute and operation infos the subclasses add make the
 * MBeanInfo; an attribute is read and written through get<name> and set<name>, an operation
 * through the public method of its name and signature. The object name is the domain followed by
 * the base object name the subclass sets.
 */
public abstract class J2EEManagedObjectBase implements J2EEManagedObject, DynamicMBean, MBeanRegistration
{
    static final String DEFAULT_DOMAIN = "oc4j";

    private static final String BUNDLE = "oracle.oc4j.admin.management.mbeans.Messages";

    private String domain_ = DEFAULT_DOMAIN;
    private String baseObjectName_;
    private Locale locale_ = Locale.getDefault();
    private List attributes_ = new ArrayList();
    private List operations_ = new ArrayList();
    private MBeanServer server_;

    protected J2EEManagedObjectBase()
    {
    }

    protected J2EEManagedObjectBase(String domainName)
    {
        domain_ = domainName;
    }

    /**
     * For describing the MBean in the given locale; such an instance has no object name.
     */
    protected J2EEManagedObjectBase(Locale loc)
    {
        locale_ = loc;
    }

    public abstract String getDescription();

    public String getDomain()
    {
        return domain_;
    }

    protected void setBaseObjectName(String baseObjectName)
    {
        baseObjectName_ = baseObjectName;
    }

    public ObjectName getObjectName() throws MalformedObjectNameException
    {
        return new ObjectName(domain_ + baseObjectName_);
    }

    /**
     * The locale of the JMX call the current thread is serving, or the default one when the
     * caller gave none.
     */
    public static Locale getLocaleForCall()
    {
        Locale locale = JMXStateFactory.getJMXState().getLocale();
        return locale != null ? locale : Locale.getDefault();
    }

    protected String getLocalizedMessage(String key)
    {
        return ResourceBundle.getBundle(BUNDLE, locale_).getString(key);
    }

    /**
     * The descriptor field marking an attribute whose value is kept in the server configuration.
     */
    protected Descriptor getDescriptorPersistConfigProperty()
    {
        return new DescriptorSupport(new String[] { "persistConfig=true" });
    }

    protected void addModelMBeanAttributeInfo(ModelMBeanAttributeInfo info)
    {
        attributes_.add(info);
    }

    /**
     * The fields of the given descriptor, if any, are added to the attribute's own.
     */
    protected void addModelMBeanAttributeInfo(ModelMBeanAttributeInfo info, Descriptor fields)
    {
        if (fields != null)
        {
            Descriptor descriptor = info.getDescriptor();
            String[] names = fields.getFieldNames();
            descriptor.setFields(names, fields.getFieldValues(names));
            info.setDescriptor(descriptor);
        }
        attributes_.add(info);
    }

    protected void addModelMBeanOperationInfo(ModelMBeanOperationInfo info)
    {
        operations_.add(info);
    }

    /**
     * The names matching the pattern in the MBeanServer this MBean is registered in, or null
     * while it is not registered.
     */
    protected ObjectName[] getObjectNameForPattern(String pattern) throws JMXException
    {
        if (server_ == null)
        {
            return null;
        }
        try
        {
            Set names = server_.queryNames(new ObjectName(pattern), null);
            return (ObjectName[]) names.toArray(new ObjectName[names.size()]);
        }
        catch (MalformedObjectNameException e)
        {
            throw new JMXException(e.getMessage());
        }
    }

    public MBeanInfo getMBeanInfo()
    {
        return new ModelMBeanInfoSupport(getClass().getName(), getDescription(),
            (ModelMBeanAttributeInfo[]) attributes_.toArray(new ModelMBeanAttributeInfo[0]),
            null,
            (ModelMBeanOperationInfo[]) operations_.toArray(new ModelMBeanOperationInfo[0]),
            null);
    }

    public Object getAttribute(String attribute)
        throws AttributeNotFoundException, MBeanException, ReflectionException
    {
        Method method = findMethod("get" + attribute, new String[0]);
        if (method == null)
        {
            throw new AttributeNotFoundException(attribute);
        }
        return call(method, null);
    }

    public void setAttribute(Attribute attribute)
        throws AttributeNotFoundException, MBeanException, ReflectionException
    {
        Method method = findMethod("set" + attribute.getName(), null);
        if (method == null)
        {
            throw new AttributeNotFoundException(attribute.getName());
        }
        call(method, new Object[] { attribute.getValue() });
    }

    public AttributeList getAttributes(String[] attributes)
    {
        AttributeList list = new AttributeList();
        for (int i = 0; i < attributes.length; i++)
        {
            try
            {
                list.add(new Attribute(attributes[i], getAttribute(attributes[i])));
            }
            catch (Exception e)
            {
                // left out of the list, as DynamicMBean asks
            }
        }
        return list;
    }

    public AttributeList setAttributes(AttributeList attributes)
    {
        AttributeList list = new AttributeList();
        for (int i = 0; i < attributes.size(); i++)
        {
            Attribute attribute = (Attribute) attributes.get(i);
            try
            {
                setAttribute(attribute);
                list.add(attribute);
            }
            catch (Exception e)
            {
                // left out of the list, as DynamicMBean asks
            }
        }
        return list;
    }

    public Object invoke(String actionName, Object[] params, String[] signature)
        throws MBeanException, ReflectionException
    {
        Method method = findMethod(actionName, signature == null ? new String[0] : signature);
        if (method == null)
        {
            throw new ReflectionException(new NoSuchMethodException(actionName));
        }
        return call(method, params);
    }

    /**
     * The public method of that name whose parameter types are named by the signature; with a
     * null signature, the first of that name taking one parameter.
     */
    private Method findMethod(String name, String[] signature)
    {
        Method[] methods = getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            Class[] types = methods[i].getParameterTypes();
            if (!methods[i].getName().equals(name) ||
                types.length != (signature == null ? 1 : signature.length))
            {
                continue;
            }
            int j = 0;
            while (signature != null && j < types.length && types[j].getName().equals(signature[j]))
            {
                j++;
            }
            if (signature == null || j == types.length)
            {
                return methods[i];
            }
        }
        return null;
    }

    /**
     * A checked exception of the method reaches the caller inside an MBeanException, a runtime
     * one as it is.
     */
    private Object call(Method method, Object[] args) throws MBeanException, ReflectionException
    {
        try
        {
            return method.invoke(this, args);
        }
        catch (IllegalAccessException | IllegalArgumentException e)
        {
            throw new ReflectionException(e);
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException)
            {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error)
            {
                throw new RuntimeErrorException((Error) cause);
            }
            throw new MBeanException((Exception) cause);
        }
    }

    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception
    {
        server_ = server;
        return name != null ? name : getObjectName();
    }

    public void postRegister(Boolean registrationDone)
    {
        if (!registrationDone.booleanValue())
        {
            server_ = null;
        }
    }

    public void preDeregister() throws Exception
    {
    }

    public void postDeregister()
    {
        server_ = null;
    }
}
