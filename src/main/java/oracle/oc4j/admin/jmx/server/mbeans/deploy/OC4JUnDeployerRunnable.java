package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import javax.management.ObjectName;

import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.DeployerNotificationHandlerIF;
import oracle.oc4j.admin.internal.UnDeployerFactory;
import oracle.oc4j.admin.internal.UnDeployerIF;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * OC4JUnDeployerRunnable is a concrete extension of UnDeployerRunnable.
 *
 * @see UnDeployerRunnable
 */
public class OC4JUnDeployerRunnable extends UnDeployerRunnable
{
    /**
     * Constructor accepting all parameters needed for undeployment.
     *
     * @param mBean       the undeploy MBean
     * @param appName     the application name
     * @param isRar       true if RAR type
     */

    public OC4JUnDeployerRunnable(DeployerMBeanImplBase mBean,
          String appName, boolean isRar, ObjectName[] targets)
    {
      super(mBean, appName, isRar, targets);
    }

    /**
     * Method to perform undeployment.
     */
    protected void doRun() throws DeployerException
    {
        // Only two types are chosen: anything not flagged as RAR is undeployed as EAR.
        SharedModuleType moduleType;
        if (_isRar) {
          moduleType = SharedModuleType.RAR;
        } else {
          moduleType = SharedModuleType.EAR;
        }
        // The MBean must implement DeployerNotificationHandlerIF for the cast below; otherwise a
        // ClassCastException is thrown and only logged.
        UnDeployerIF undeployer = UnDeployerFactory.getInstance(
                                                   _deployName, moduleType);

        // listen to deployer events
        undeployer.addNotificationHandler((DeployerNotificationHandlerIF) _deployerMBean);

        // Runs on the worker thread. Failures are caught and logged by UnDeployerRunnable.run, not
        // returned to the caller.
        undeployer.execute();
    }
}
