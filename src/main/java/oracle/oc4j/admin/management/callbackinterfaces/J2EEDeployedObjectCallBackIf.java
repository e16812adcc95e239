package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Callback the server implements for a deployed application or module: its descriptors.
 */
public interface J2EEDeployedObjectCallBackIf
{
    public String getdeploymentDescriptor();

    public String getproprietaryDeploymentDescriptor();
}
