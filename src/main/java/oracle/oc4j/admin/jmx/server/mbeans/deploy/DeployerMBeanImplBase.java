package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import com.dorbevel.server.ApplicationServer;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;

import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.UploaderStateKeeper;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * DeployerMBeanImplBase is base class for all Deployer MBeans.
 */
public abstract class DeployerMBeanImplBase extends NotificationBroadcasterSupport
      implements DeployerMBeanBase
{

    /**
     * Used to hold a mapping of id: <-> deployer objects.
     */
    protected Hashtable _internalDeployers = new Hashtable();

    /**
     * Clears a transaction for an id.
     * Should only be called internally.
     *
     * @param oid id to clear.
     * @return deployerRunnable for that id.
     */
    public DeployerRunnable clear(Integer oid)
    {
      // Called from DeployerRunnable.run's finally, so an id is gone once its deploy ends, whether
      // it succeeded or failed. Returns null for an unknown id.
      return (DeployerRunnable) _internalDeployers.remove(oid);
    }


    /**
     * Asynchronously initiates deployment.
     *
     * @param oid          the upload id of the application archive
     * @param appName      the application to deploy
     * @param extraParams  extra parameters used, such as base
     */
    public void deploy(Integer oid, String appName, Map extraParams,
          SharedModuleType moduleType, ObjectName[] targets) throws DeployerException
    {
      /* not a redeploy */
      boolean redeploy = false;
      // The id from internalDeploy is dropped, so this form gives the caller nothing to pass to
      // cancel.
      deployFromId( oid, appName, extraParams, moduleType, redeploy, targets);
    }


    public Integer deploy(String source, String appName, Map extraParams,
        SharedModuleType moduleType, ObjectName[] targets) throws DeployerException
    {
        // not a redeploy
        boolean redeploy = false;

        // The path goes straight to the sink and no upload id is set, unlike deployFromId.
        DataSink sink = new DataSink( source );
        return internalDeploy( sink, appName, extraParams,
                               moduleType, redeploy, targets );
    }


    /**
     * Asynchronously initiates redeployment.
     *
     * @param oid          the upload id of the application archive
     * @param appName      the application to deploy
     * @param extraParams  extra parameters used, such as base
     */
    public void redeploy( Integer oid, String appName, Map extraParams,
          SharedModuleType moduleType, ObjectName[] targets) throws DeployerException
    {
        /* is a redeploy */
        boolean redeploy = true;
        deployFromId( oid, appName, extraParams, moduleType, redeploy, targets);
    }

    /**
     * Asynchronously initiates redeployment.
     *
     * @param source       the path of the archive
     * @param appName      the application to deploy
     * @param extraParams  extra parameters used, such as base
     */
    public Integer redeploy(String source, String appName, Map extraParams,
        SharedModuleType moduleType, ObjectName[] targets) throws DeployerException
    {
        /* is a redeploy */
        boolean redeploy = true;

        DataSink sink = new DataSink( source );

        return internalDeploy( sink, appName, extraParams,
                               moduleType, redeploy, targets );
    }

    /**
     * undeploy application.
     *
     * @param appName      the application to undeploy
     * @param isRar        true if RAR
     * @param targets      the targets to undeploy from
     */
    public void undeploy(String appName, boolean isRar, ObjectName[] targets)
            throws DeployerException
    {
        // Built on the caller's thread, so the runnable captures that thread's context container.
        // Undeploys are never put in _internalDeployers, so they cannot be cancelled.
        UnDeployerRunnable unDeployerRunnable = getUnDeployerRunnable(appName,
                                                                      isRar,
                                                                      targets);
        // submit the undeployment process to a separate thread
        ApplicationServer.getInstance().getThreadPool().launch(unDeployerRunnable);
    }

    /**
     * Cancels the deploy process for an id.
     *
     * @param oid the OID used for this deploy
     */
    public void cancel(Integer oid) throws DeployerException
    {
        // Only deploys still running are found. A finished, failed or unknown id throws
        // DeployerException.
        DeployerRunnable runnable = (DeployerRunnable) _internalDeployers.get(oid);

        if (runnable != null)
            runnable.cancel();
        else
        {
            throw new DeployerException(
                  "cancel(): unable to find id " + oid);
        }
    }

    /**
     * Helper method that initiates the DataSink in preparation for deployment.
     *
     * @param oid        the upload id
     * @param appName    the application name to deploy
     */
    private void deployFromId( Integer oid, String appName,
          Map extraParams, SharedModuleType moduleType,
          boolean redeploy, ObjectName[] targets) throws DeployerException
    {
        // The upload id must already map to the uploaded File in UploaderStateKeeper.
        File file = (File) UploaderStateKeeper.getState(oid);
        DataSink sink = new DataSink(file.getAbsolutePath());
        sink.setUploadId( oid );
        internalDeploy( sink, appName, extraParams, moduleType, redeploy, targets );
    }


    /**
     * Internal deployment handler to deploy application. Used by deploy()
     * and related methods.
     */
    protected Integer internalDeploy( DataSink sink, String appName,
          Map extraParams, SharedModuleType moduleType,
          boolean redeploy, ObjectName[] targets) throws DeployerException
    {

        // The runnable must be created here, before launch, because its constructor reads the
        // calling thread's context container.
        DeployerRunnable deployerRunnable = getDeployerRunnable(sink, appName,
              extraParams, moduleType, redeploy, targets);

        Integer oid = sink.getId();
        // Registered before launch: run() removes the same id in its finally, so putting it
        // afterwards could leave a stale entry behind a fast deploy. It also lets cancel find the
        // id as soon as it is returned.
        _internalDeployers.put( oid, deployerRunnable );
        // submit the deployment process to a separate thread

        ApplicationServer.getInstance().getThreadPool().launch(deployerRunnable);
        // This is the map key, so it is exactly what cancel looks up.
        return oid;
    }

    /**
     * Abstract method needed for implementers to
     * return the specific DeployerRunnable instance.
     *
     * @return DeployerRunnable instance
     */
    protected abstract DeployerRunnable getDeployerRunnable(DataSink sink, 
          String appName, Map extraParams, SharedModuleType moduleType, 
          boolean redeploy, ObjectName[] targets);

    /**
     * Abstract method needed for implementers to
     * return the specific UnDeployerRunnable instance.
     *
     * @return UnDeployerRunnable instance
     */
    protected abstract UnDeployerRunnable getUnDeployerRunnable(String appName,
                                                              boolean isRar,
                                                              ObjectName[] targets);
}
