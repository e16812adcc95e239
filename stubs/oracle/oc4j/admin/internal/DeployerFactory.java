/*
 * Stand-in for the deployment engine's deployer: copies the archive into the
 * server's applications directory and records the application there, firing
 * the deploy hooks around it and reporting each step to its handlers.
 */
package oracle.oc4j.admin.internal;

import com.dorbevel.server.ApplicationServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.shared.SharedModuleType;
import oracle.oc4j.hooks.ApplicationProtocol;

public class DeployerFactory
{
    public static DeployerIF getInstance(DataSink sink, String appName,
        SharedModuleType moduleType, Map extraParams)
    {
        return new ArchiveDeployer(new File(sink.getPath()), appName, moduleType);
    }

    private static class ArchiveDeployer implements DeployerIF
    {
        private final DeploymentEvents events = new DeploymentEvents();
        private final File archive;
        private final String appName;
        private final SharedModuleType moduleType;
        private volatile boolean cancelled;

        ArchiveDeployer(File archive, String appName, SharedModuleType moduleType)
        {
            this.archive = archive;
            this.appName = appName;
            this.moduleType = moduleType;
        }

        public void addNotificationHandler(DeployerNotificationHandlerIF handler)
        {
            events.add(handler);
        }

        public void cancel()
        {
            cancelled = true;
        }

        public void execute(boolean redeploy) throws DeployerException
        {
            ApplicationServer server = ApplicationServer.getInstance();
            events.send("deploy.started", appName, "Deploying {0} {1} from {2}",
                        new Object[] {moduleType, appName, archive});
            File staged = null;
            try
            {
                if (!archive.isFile())
                    throw new DeployerException("Archive " + archive + " not found");
                if (!redeploy && server.getApplicationArchive(appName) != null)
                    throw new DeployerException("Application " + appName + " is already deployed");
                ApplicationProtocol.PRE_DEPLOY_APPLICATION.fire(appName, archive);

                File dir = server.getApplicationsDirectory();
                dir.mkdirs();
                staged = File.createTempFile("staged-" + appName, ".part", dir);
                events.send("deploy.copying", appName, "Copying {0} bytes to {1}",
                            new Object[] {Long.valueOf(archive.length()), dir});
                copy(staged);
                File copy = server.addApplication(appName, archive, staged);

                ApplicationProtocol.POST_DEPLOY_APPLICATION.fire(appName, archive);
                events.send("deploy.completed", appName, "Deployed {0} to {1}",
                            new Object[] {appName, copy});
            }
            catch (IOException e)
            {
                throw failed(new DeployerException("Could not deploy " + archive + ": " + e, e));
            }
            catch (DeployerException e)
            {
                throw failed(e);
            }
            finally
            {
                // gone already once the copy is in place
                if (staged != null)
                    staged.delete();
            }
        }

        private void copy(File to) throws IOException, DeployerException
        {
            try (InputStream in = new FileInputStream(archive);
                 OutputStream out = new FileOutputStream(to))
            {
                byte[] buf = new byte[8192];
                for (int n; !cancelled && (n = in.read(buf)) > 0;)
                    out.write(buf, 0, n);
            }
            if (cancelled)
                throw new DeployerException("Deploy of " + appName + " cancelled");
        }

        private DeployerException failed(DeployerException e)
        {
            events.send(cancelled ? "deploy.cancelled" : "deploy.failed", appName, "{0}",
                        new Object[] {e.getMessage()});
            return e;
        }
    }
}
