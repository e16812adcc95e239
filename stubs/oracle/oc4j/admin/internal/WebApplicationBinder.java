/*
 * Stand-in for the deployment engine's web binder: records on the server
 * which web module of a deployed application a web site serves at a root.
 * The engine's optional binding parameters have no meaning here.
 */
package oracle.oc4j.admin.internal;

import com.dorbevel.server.ApplicationServer;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WebApplicationBinder
{
    /**
     * Binds the application's web module, the first .war inside its archive
     * or else the archive itself, at the root of the module's name.
     */
    public void bindWebApp(String appName, String webSite) throws DeployerException
    {
        File archive = archiveOf(appName);
        String webName = appName;
        try (ZipFile zip = new ZipFile(archive))
        {
            for (Enumeration e = zip.entries(); e.hasMoreElements();)
            {
                String entry = ((ZipEntry) e.nextElement()).getName();
                if (entry.endsWith(".war"))
                {
                    webName = entry.substring(entry.lastIndexOf('/') + 1, entry.length() - 4);
                    break;
                }
            }
        }
        catch (IOException e)
        {
            throw new DeployerException("Could not read " + archive + ": " + e, e);
        }
        bindWebApp(appName, webName, webSite, "/" + webName);
    }

    public void bindWebApp(String appName, String webSite, HashMap optional) throws DeployerException
    {
        bindWebApp(appName, webSite);
    }

    public void bindWebApp(String appName, String webName, String webSite, String root)
        throws DeployerException
    {
        archiveOf(appName);
        ApplicationServer.getInstance().bindWebApp(webSite, root, appName, webName);
    }

    public void bindWebApp(String appName, String webName, String webSite, String root,
        HashMap optional) throws DeployerException
    {
        bindWebApp(appName, webName, webSite, root);
    }

    private File archiveOf(String appName) throws DeployerException
    {
        File archive = ApplicationServer.getInstance().getApplicationArchive(appName);
        if (archive == null)
            throw new DeployerException("Application " + appName + " is not deployed");
        return archive;
    }
}
