package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import com.dorbevel.server.ApplicationServer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.management.ObjectName;

import oracle.j2ee.admin.jmx.JMXStateFactory;
import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.DeployerNotificationHandlerIF;
import oracle.oc4j.admin.internal.WebApplicationBinder;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * OC4JDeployer is a low level MBean that implements the foundation
 * for deployment.
 */
public class OC4JDeployer extends DeployerMBeanImplBase
            implements OC4JDeployerMBean, DeployerNotificationHandlerIF
{
    /**
     * Variable for holding locale.
     * 
     */
    private Locale _locale = null;
    
    /**
     * Constructor
     */
    public OC4JDeployer()
    {
        // Sets up the notification listener list that deployer events are sent through.
        super();
        // Stays the JVM default until a deploy or undeploy request supplies a non-null locale.
        _locale = Locale.getDefault();
    }
  
  
    /**
     * Binds a deployed web application to a web site. 
     * This method allows the WebApplicationBinder to automatically 
     * discover the web app.
     *
     * @param appName      the name of the web app
     * @param webSite      the name of the web site
     *
     * @exception DeployerException thrown if bind failed
     */
    public void bindWebApp(String appName, String webSite)
        throws DeployerException
    {
        // A new binder for each call; no binder state carries from one bind to the next.
        WebApplicationBinder wab = new WebApplicationBinder();
        wab.bindWebApp(appName, webSite);
    }

    /**
     * Binds a deployed web application to a web site. 
     * This method allows the WebApplicationBinder to automatically 
     * discover the web app.
     *
     * @param appName      the name of the web app
     * @param webSite      the name of the web site 
     *
     * @exception DeployerException thrown if bind failed
     */
    public void bindWebApp(String appName, String webSite, HashMap optional)
        throws DeployerException
    {
        WebApplicationBinder wab = new WebApplicationBinder();
        wab.bindWebApp(appName, webSite, optional);
    }
    
    /**
     * Forces the application server to check for updates to remotely deployed applications.
     * see com.dorbevel.server.ApplicationServer.forceCheckForUpdates()
     */
    public void checkForUpdate()
    {
      ApplicationServer.getInstance().forceCheckForUpdates();
    }
    
    /**
     * Binds a deployed web application to a web site. The application is 
     * retrieved given a specific web module name and root.
     *
     * @param appName      the name of the web app
     * @param webName      the name of the web module
     * @param webSite      the name of the web site
     * @param root         the root context of the web app
     *
     * @exception DeployerException thrown if bind failed
     */
    public void bindWebApp(String appName, String webName, String webSite,
        String root) throws DeployerException
    {
        WebApplicationBinder wab = new WebApplicationBinder();
        wab.bindWebApp(appName, webName, webSite, root);
    }
    
    /**
     * Binds a deployed web application to a web site. The application is 
     * retrieved given a specific web module name and root.
     *
     * @param appName      the name of the web app
     * @param webName      the name of the web module
     * @param webSite      the name of the web site 
     * @param root         the root context of the web app
     *
     * @exception DeployerException thrown if bind failed
     */
    public void bindWebApp(String appName, String webName, String webSite,
        String root, HashMap optional) throws DeployerException
    {
        WebApplicationBinder wab = new WebApplicationBinder();
        wab.bindWebApp(appName, webName, webSite, root, optional);
    }    
    
    
    /**
     *  Gets the current locale for this MBean. 
     */
    public final Locale getLocale() {
        // One field shared by all requests: it holds the locale of the latest deploy or undeploy
        // request that had one, which need not be the current caller's.
        return _locale;
    }    
    
    /**
     * Helper method that instantiates a new OC4JDeployerRunnable 
     * used for this OC4J MBean.
     *
     * @return an instance of OC4JDeployerRunnable
     * @see DeployerRunnable
     */
    protected DeployerRunnable getDeployerRunnable(DataSink sink, 
          String appName, Map extraParams, SharedModuleType moduleType, 
          boolean redeploy, ObjectName[] targets)
    {
        // deploy is run in caller's thread, so get in current thread
        Locale locale = JMXStateFactory.getJMXState().getLocale();
        
        //Call to store it in the MBean
        setLocale(locale);

        // Get the appropriate instance         
        return new OC4JDeployerRunnable(this, sink, appName, extraParams,
                                        moduleType, redeploy, targets);
    }
    /**
     * Helper method that instantiates a new OC4JUnDeployerRunnable 
     * used for this OC4J MBean.
     *
     * @return an instance of OC4JUnDeployerRunnable
     * @see UnDeployerRunnable
     */
    protected UnDeployerRunnable getUnDeployerRunnable(String appName,
                                                       boolean isRar,
                                                       ObjectName[] targets)
    {
        // undeploy is run in caller's thread, so get in current thread
        Locale locale = JMXStateFactory.getJMXState().getLocale();

        //Call to store it in the MBean
        setLocale(locale);

        // Get the appropriate instance
        return new OC4JUnDeployerRunnable(this, appName, isRar, targets);
    }    
    /**
     * A null locale keeps the previous value. Since the constructor sets Locale.getDefault(), the
     * field is never null.
     */
    private void setLocale(Locale loc) {
        if (loc != null) {
            _locale = loc;
        }
    }
}
