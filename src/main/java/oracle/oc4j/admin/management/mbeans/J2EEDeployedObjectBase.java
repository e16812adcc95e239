/*
 * Base for deployed-object MBeans. It registers two read-only descriptor attributes and answers
 * them from the J2EEDeployedObjectCallBackIf given at construction.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.management.callbackinterfaces.J2EEDeployedObjectCallBackIf;

public abstract class J2EEDeployedObjectBase extends J2EEServerDependentObjectBase implements J2EEDeployedObject
{
    /**
     * Set only by the constructors that take a callback; it stays null for the Locale constructor.
     */
    private J2EEDeployedObjectCallBackIf callBackIf_ = null;


    protected J2EEDeployedObjectBase(J2EEDeployedObjectCallBackIf callBackIf, String domainName, String j2eeServerName)
    {
        super(domainName, j2eeServerName);
        callBackIf_ = callBackIf;
        init();
    }

    /**
     * Leaves domain and server naming to the superclass's no-argument constructor.
     */
    protected J2EEDeployedObjectBase(J2EEDeployedObjectCallBackIf callBackIf)
    {
        callBackIf_ = callBackIf;
        init();
    }

    protected J2EEDeployedObjectBase(Locale loc)
    {
        super(loc);
        init();
    }


    protected final J2EEDeployedObjectCallBackIf getJ2EEDeployedObjectCallBackIf()
    {
        return callBackIf_;
    }

    /**
     * Both attributes are readable only. Their text is fetched from the callback on every read and
     * is not stored here.
     */
    private void init()
    {

        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "deploymentDescriptor",
            String.class.getName(),
            getLocalizedMessage("j2eedeployedobjectbase_deploymentDescriptor"),
            true, false, false));

        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
            "proprietaryDeploymentDescriptor",
            String.class.getName(),
            getLocalizedMessage("j2eedeployedobjectbase_proprietaryDeploymentDescriptor"),
            true, false, false));
    }

    public String getdeploymentDescriptor()
    {
        return getJ2EEDeployedObjectCallBackIf().getdeploymentDescriptor();
    }

    public String getproprietaryDeploymentDescriptor()
    {
        return getJ2EEDeployedObjectCallBackIf().getproprietaryDeploymentDescriptor();
    }
}
