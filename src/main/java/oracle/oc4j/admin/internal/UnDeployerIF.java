/*
 * Undeploy contract: handlers are registered, then execute runs and throws DeployerException on
 * failure.
 */
package oracle.oc4j.admin.internal;

/**
 * Removes one deployed application.
 */
public interface UnDeployerIF
{
    public void addNotificationHandler(DeployerNotificationHandlerIF handler);

    public void execute() throws DeployerException;
}
