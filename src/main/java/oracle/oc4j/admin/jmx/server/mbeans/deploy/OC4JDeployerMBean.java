package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import java.util.HashMap;

import oracle.oc4j.admin.internal.DeployerException;

/**
 * OC4JDeployerMBean is the interface implemented by all
 * OC4JDeployer MBeans
 *
 * @see DeployerMBeanBase
 */
public interface OC4JDeployerMBean extends DeployerMBeanBase
{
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
        throws DeployerException;
        
    /**
     * Binds a deployed web application to a web site. 
     * This method allows the WebApplicationBinder to automatically 
     * discover the web app.
     *
     * @param appName      the name of the web app
     * @param webSite      the name of the web site 
     * @param optional     optional parameters for the binder
     *
     * @exception DeployerException thrown if bind failed
     */
    public void bindWebApp(String appName, String webSite, HashMap optional)
        throws DeployerException;
        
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
        String root)
        throws DeployerException;
        
   /**
     * Binds a deployed web application to a web site. The application is 
     * retrieved given a specific web module name and root.
     *
     * @param appName      the name of the web app
     * @param webName      the name of the web module
     * @param webSite      the name of the web site 
     * @param root         the root context of the web app
     * @param optional     optional parameters for the binder
     *
     * @exception DeployerException thrown if bind failed
     */
    public void bindWebApp(String appName, String webName, String webSite,
        String root, HashMap optional)
        throws DeployerException;

    /**
     * Forces application server to check for updates to remote applications.
     *
     * @exception DeployerException thrown if the check failed
     */
    public void checkForUpdate() throws DeployerException;
}
