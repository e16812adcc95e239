package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * Base class for all DeployerRunnable instances.
 */
public abstract class DeployerRunnable implements Runnable
{
    /**
     * Handles logging
     */
    private static Logger logger_ =
      TraceLogger.getLogger(DeployerRunnable.class);


    /**
     * Deployer MBean running this deployer.
     */
    protected DeployerMBeanImplBase _deployerMBean = null;

    /**
     * Data sink of the application to deploy
     */
    protected DataSink _sink;

    /**
     * The application name.
     */
    protected String _deployName = null;

    /**
     * Extra parameters.
     */
    protected Map _extraParams = null;
    
    /**
     * Module Type, e.g. EAR, WAR, EJB, Connector
     */
    protected SharedModuleType _moduleType;

    /**
     * If true, is a redeploy, not just a deploy
     */
    protected boolean _isRedeploy;

    /**
     * The targets to deploy onto
     */
    protected ObjectName[] _targets;

    /**
     * The ContextContainer object
     */
    private ContextContainer _contextContainer;


    /**
     * Constructor accepting all parameters needed for deployment.
     *
     * @param mBean       the deploy MBean
     * @param sink        the data sink of the archive
     * @param appName     the application name
     * @param extraParams extra parameters used, such as base
     * @param moduleType  the module to use
     * @param isRedeploy  defines whether to redeploy or deploy
     */
    public DeployerRunnable(DeployerMBeanImplBase mBean, DataSink sink,
        String appName, Map extraParams, SharedModuleType moduleType, boolean isRedeploy,
        ObjectName[] targets)
    {
        // prepare for deploy
        _deployerMBean = mBean;
        // The constructor runs on the caller's thread, which is why the context container is
        // captured here and not in run().
        _sink = sink;
        _deployName = appName;
        _extraParams = extraParams;
        _moduleType = moduleType;
        _isRedeploy = isRedeploy;
        _targets = targets;
        // Get the current context container.
        _contextContainer
            = ThreadState.getCurrentState().getContextContainer();
    }

    /**
     * Wrapper method that performs deployment. This method
     * foregoes exception throwing and handles all exceptions
     * locally. As such the doRun() method is to be implemented
     * by extending subclasses.
     */
    public void run()
    {
        Thread t = Thread.currentThread();
        // Pool threads are reused, so the original name is kept and restored in finally.
        String oldName = t.getName();

        try
        {
            t.setName("DeployerRunnable Thread for " + _deployName);

            // With no captured container, the thread's current value is left as is, but finally
            // still sets it to null.
            if (_contextContainer != null)
            {
                // To make the context container available to the thread.
                ThreadState.getCurrentState().contextContainer = 
                                                            _contextContainer;
            }
            // Perform Deployment.
            doRun();
        }
        catch (Exception e)
        {
            // Only Exception is caught, and it is only logged at WARNING; the caller has already
            // returned. Errors propagate, and finally still runs.
            if (logger_.isLoggable(Level.WARNING))
                logger_.log(Level.WARNING, e.getMessage(), e);
        }
        finally
        {
            // Always runs, so the id leaves the cancel map on success or failure; a later cancel
            // for it throws.
            _deployerMBean.clear( _sink.getId() );
            t.setName(oldName);
            // To remove the context container from the thread.
            ThreadState.getCurrentState().contextContainer = null;
        }
    }

    /**
     * Method to perform deployment. To be implemented by
     * extending subclasses.
     */
    protected abstract void doRun() throws DeployerException;

    /**
     * Abstract method needed for implementers to cancel process.
     */
    public abstract void cancel() throws DeployerException;
}
