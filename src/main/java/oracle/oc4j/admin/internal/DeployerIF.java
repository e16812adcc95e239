package oracle.oc4j.admin.internal;

/**
 * Deploys one archive as one application.
 */
public interface DeployerIF
{
    public void addNotificationHandler(DeployerNotificationHandlerIF handler);

    /**
     * Deploys the archive; with redeploy false an application of that name must not exist yet.
     */
    public void execute(boolean redeploy) throws DeployerException;

    /**
     * Stops a deploy that is still copying its archive.
     */
    public void cancel() throws DeployerException;
}
