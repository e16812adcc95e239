/*
 * Stand-in for the deployment engine's undeployer: removes a deployed
 * application and its files from the server, firing the undeploy hooks around
 * it and reporting each step to its handlers.
 */
package oracle.oc4j.admin.internal;

import com.dorbevel.server.ApplicationServer;

import oracle.oc4j.admin.management.shared.SharedModuleType;
import oracle.oc4j.hooks.ApplicationProtocol;

public class UnDeployerFactory
{
    public static UnDeployerIF getInstance(String appName, SharedModuleType moduleType)
    {
        return new ApplicationUnDeployer(appName, moduleType);
    }

    private static class ApplicationUnDeployer implements UnDeployerIF
    {
        private final DeploymentEvents events = new DeploymentEvents();
        private final String appName;
        private final SharedModuleType moduleType;

        ApplicationUnDeployer(String appName, SharedModuleType moduleType)
        {
            this.appName = appName;
            this.moduleType = moduleType;
        }

        public void addNotificationHandler(DeployerNotificationHandlerIF handler)
        {
            events.add(handler);
        }

        public void execute() throws DeployerException
        {
            ApplicationServer server = ApplicationServer.getInstance();
            events.send("undeploy.started", appName, "Undeploying {0} {1}",
                        new Object[] {moduleType, appName});
            if (server.getApplicationArchive(appName) == null)
            {
                DeployerException e = new DeployerException("Application " + appName + " is not deployed");
                events.send("undeploy.failed", appName, "{0}", new Object[] {e.getMessage()});
                throw e;
            }
            ApplicationProtocol.PRE_UNDEPLOY_APPLICATION.fire(appName, null);
            server.removeApplication(appName);
            ApplicationProtocol.POST_UNDEPLOY_APPLICATION.fire(appName, null);
            events.send("undeploy.completed", appName, "Undeployed {0}", new Object[] {appName});
        }
    }
}
