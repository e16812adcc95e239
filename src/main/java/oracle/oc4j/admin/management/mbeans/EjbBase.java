package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.callbackinterfaces.EjbCallBackIf;

/**
 * Base of the EJB MBeans: the bean's identity (application, module, bean name), its callback, and
 * the instance figures every kind of bean has.
 */
public abstract class EjbBase extends J2EEServerDependentObjectBase implements Ejb
{
    /**
     * The JSR-77 j2eeType of each kind of bean, indexed by the type a subclass passes.
     */
    private static final String[] j2eeTypes_ =
        { "StatelessSessionBean", "EntityBean", "StatefulSessionBean", "MessageDrivenBean" };

    private EjbCallBackIf callBackIf_;
    private String appName_;
    private String moduleName_;
    private String compName_;

    protected EjbBase(EjbCallBackIf cbIf, String domainName, String j2eeServerName,
                      String appName, String moduleName, String compName, int type)
    {
        super(domainName, j2eeServerName);
        callBackIf_ = cbIf;
        appName_ = appName;
        moduleName_ = moduleName;
        compName_ = compName;
        setBaseObjectName(":j2eeType=" + j2eeTypes_[type] + ",name=" + compName +
                          ",EJBModule=" + moduleName + ",J2EEApplication=" + appName +
                          ",J2EEServer=" + j2eeServerName);
    }

    protected EjbBase(EjbCallBackIf cbIf, String j2eeServerName, String appName,
                      String moduleName, String compName, int type)
    {
        this(cbIf, DEFAULT_DOMAIN, j2eeServerName, appName, moduleName, compName, type);
    }

    protected EjbBase(Locale loc)
    {
        super(loc);
    }

    protected EjbCallBackIf getCallBackIf()
    {
        return callBackIf_;
    }

    protected String getApplicationName()
    {
        return appName_;
    }

    /**
     * The module as the server's figures name it: the module name.
     */
    protected String getDmsModuleId()
    {
        return moduleName_;
    }

    protected String getComponentName()
    {
        return compName_;
    }

    public int getactiveInstances() throws JMXException
    {
        return callBackIf_.getActiveInstances();
    }

    public int getactiveInstancesHighWaterMark() throws JMXException
    {
        return callBackIf_.getActiveInstancesHighWaterMark();
    }
}
