package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import java.util.Map;

import javax.management.ObjectName;

import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.DeployerFactory;
import oracle.oc4j.admin.internal.DeployerIF;
import oracle.oc4j.admin.internal.DeployerNotificationHandlerIF;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * OC4JDeployerRunnable is a concrete extension of DeployerRunnable.
 *
 * @see DeployerRunnable
 */
public class OC4JDeployerRunnable extends DeployerRunnable
{
    /**
     * The deployer instance used to do the deployment
     */
    private DeployerIF _deployer;


    /**
     * Constructor accepting all parameters needed for deployment.
     *
     * @param mBean        the deploy MBean
     * @param sink         the data sink of the archive
     * @param appName      the application name
     * @param extraParams  extra parameters used, such as base
     * @param moduleType   the module to use
     * @param isRedeploy   defines whether to redeploy or deploy
     */
    public OC4JDeployerRunnable(DeployerMBeanImplBase mBean, DataSink sink,
        String appName, Map extraParams, SharedModuleType moduleType,
        boolean isRedeploy, ObjectName[] targets)
    {
        super(mBean, sink, appName, extraParams, moduleType, isRedeploy, targets);
        _deployer = DeployerFactory.getInstance(
            _sink, _deployName, _moduleType, _extraParams);

        // listen to deployer events
        _deployer.addNotificationHandler((DeployerNotificationHandlerIF) _deployerMBean);
    }

    /**
     * Method to perform deployment.
     */
    protected void doRun() throws DeployerException
    {
        // now execute
        _deployer.execute(_isRedeploy);
    }

    /**
     * Cancels deploy.
     */
    public void cancel() throws DeployerException
    {
        // Cancel deployment
        _deployer.cancel();
    }
}
