package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.internal.DeployerException;

/**
 * Base class for all UnDeployerRunnable instances.
 */
public abstract class UnDeployerRunnable implements Runnable
{
    /**
     * Handles logging
     */
    private static Logger logger_ =
      TraceLogger.getLogger(UnDeployerRunnable.class);


    /**
     * Deployer MBean running this deployer.
     */
    protected DeployerMBeanImplBase _deployerMBean = null;

    /**
     * The application name.
     */
    protected String _deployName = null;

    /**
     * If true, is a RAR
     */
    protected boolean _isRar;

    /**
     * The targets to undeploy from
     */
    protected ObjectName[] _targets;

    /**
     * The ContextContainer object
     */
    private ContextContainer _contextContainer;

    /**
     * Constructor accepting all parameters needed for undeployment.
     *
     * @param mBean       the deploy MBean
     * @param appName     the application name
     * @param isRar       true if a Resource Adapter
     */
    public UnDeployerRunnable(DeployerMBeanImplBase mBean,
                              String appName, boolean isRar, ObjectName[] targets)
    {
        // prepare for undeploy
        _deployerMBean = mBean;
        // The constructor runs on the caller's thread, which is why the context container is
        // captured here.
        _deployName = appName;
        _isRar = isRar;
        _targets = targets;

        // Get the current context container.
        _contextContainer
            = ThreadState.getCurrentState().getContextContainer();
    }

    /**
     * Wrapper method that performs undeployment. This method
     * foregoes exception throwing and handles all exceptions
     * locally. As such the doRun() method is to be implemented
     * by extending subclasses.
     */
    public void run()
    {
        Thread t = Thread.currentThread();

        // Pool threads are reused, so the original name is kept to restore in finally.
        String oldName = t.getName();
        String newName = "UnDeployerRunnable Thread for " + _deployName;

        try
        {
            t.setName(newName);

            // With no captured container, the thread keeps its current value until finally clears
            // it.
            if (_contextContainer != null)
            {
                // To make the context container available to the thread.
                ThreadState.getCurrentState().contextContainer
                                                    = _contextContainer;
            }
            // Perform the Undeployment.
            doRun();
        }
        catch (Exception e)
        {
            // Failures are only logged at WARNING. Errors are not caught, but finally still runs.
            if (logger_.isLoggable(Level.WARNING))
                logger_.log(Level.WARNING, e.getMessage(), e);
        }
        finally
        {
            // Nothing is removed from _internalDeployers, because undeploys are never registered
            // there. Clearing the container keeps this caller's context from reaching the next
            // task on the pooled thread.
            t.setName(oldName);
            // To remove the context container from the thread.
              ThreadState.getCurrentState().contextContainer = null;
        }
    }

    /**
     * Method to perform undeployment. To be implemented by
     * extending subclasses.
     */
    protected abstract void doRun() throws DeployerException;
}
