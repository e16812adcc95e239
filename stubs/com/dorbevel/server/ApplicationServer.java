/*
 * Stand-in for the application server engine. It is not rebuilt: it keeps
 * the thread pool, the deployed applications with their web bindings, the
 * entity bean figures and the compiler, and fires the server's hook points
 * when started and stopped.
 */
package com.dorbevel.server;

import com.dorbevel.compiler.LinkedCompiler;
import com.dorbevel.util.ThreadPool;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.classloader.ClassLoaderQuery;
import oracle.oc4j.hooks.ServerProtocol;

public class ApplicationServer
{
    private static ApplicationServer instance;

    private final ThreadPool threadPool = new ThreadPool();

    public static synchronized ApplicationServer getInstance()
    {
        if (instance == null)
            instance = new ApplicationServer();
        return instance;
    }

    public ThreadPool getThreadPool()
    {
        return threadPool;
    }

    /**
     * A deployed application: the archive it was deployed from and its copy
     * in the applications directory.
     */
    private static class Deployment
    {
        final File archive;
        final File copy;

        Deployment(File archive, File copy)
        {
            this.archive = archive;
            this.copy = copy;
        }
    }

    private final Map applications = new TreeMap();

    // "site root" -> "application:web module"
    private final Map webBindings = new HashMap();

    public File getApplicationsDirectory()
    {
        return new File(ClassLoaderQuery.getHomeDirectory(), "applications");
    }

    /**
     * Records an application, moving its staged copy to
     * applications/name/archive-name in place of any earlier copy.
     */
    public synchronized File addApplication(String name, File archive, File staged)
        throws IOException
    {
        Deployment old = (Deployment) applications.get(name);
        if (old != null)
            delete(old.copy.getParentFile());
        File dir = new File(getApplicationsDirectory(), name);
        dir.mkdirs();
        File copy = new File(dir, archive.getName());
        Files.move(staged.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        applications.put(name, new Deployment(archive, copy));
        return copy;
    }

    /**
     * Forgets an application, deleting its files and web bindings; false if
     * it was not deployed.
     */
    public synchronized boolean removeApplication(String name)
    {
        Deployment d = (Deployment) applications.remove(name);
        if (d == null)
            return false;
        delete(d.copy.getParentFile());
        for (Iterator i = webBindings.values().iterator(); i.hasNext();)
            if (((String) i.next()).startsWith(name + ":"))
                i.remove();
        return true;
    }

    public synchronized Set getApplicationNames()
    {
        return new TreeSet(applications.keySet());
    }

    /**
     * The deployed copy of the application's archive, or null when the
     * application is not deployed.
     */
    public synchronized File getApplicationArchive(String name)
    {
        Deployment d = (Deployment) applications.get(name);
        return d == null ? null : d.copy;
    }

    public synchronized void bindWebApp(String site, String root, String name, String webName)
    {
        webBindings.put(site + " " + root, name + ":" + webName);
    }

    /**
     * "application:web module" that the site serves at root, or null.
     */
    public synchronized String getWebBinding(String site, String root)
    {
        return (String) webBindings.get(site + " " + root);
    }

    /**
     * Copies again each application whose archive is newer than its
     * deployed copy.
     */
    public synchronized void forceCheckForUpdates()
    {
        for (Iterator i = applications.values().iterator(); i.hasNext();)
        {
            Deployment d = (Deployment) i.next();
            if (d.archive.lastModified() > d.copy.lastModified())
            {
                try
                {
                    Files.copy(d.archive.toPath(), d.copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                catch (IOException e)
                {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }

    private static void delete(File f)
    {
        File[] files = f.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            delete(files[i]);
        f.delete();
    }

    /**
     * Entity bean figures as the EJB container updates them: counts of
     * beans created and removed, and the current, low and high number of
     * instances ready and pooled.
     */
    public static class EntityBeanFigures
    {
        public final long startTime = System.currentTimeMillis();
        public long lastSampleTime = startTime;
        public long createCount;
        public long removeCount;
        public final long[] ready = new long[3];
        public final long[] pooled = new long[3];

        public synchronized void created()
        {
            createCount++;
            lastSampleTime = System.currentTimeMillis();
        }

        public synchronized void removed()
        {
            removeCount++;
            lastSampleTime = System.currentTimeMillis();
        }

        public synchronized void setReady(long count)
        {
            sample(ready, count);
        }

        public synchronized void setPooled(long count)
        {
            sample(pooled, count);
        }

        private void sample(long[] range, long count)
        {
            range[0] = count;
            range[1] = Math.min(range[1], count);
            range[2] = Math.max(range[2], count);
            lastSampleTime = System.currentTimeMillis();
        }
    }

    // [application, module, bean] -> EntityBeanFigures
    private final Map entityBeanFigures = new HashMap();

    public synchronized EntityBeanFigures getEntityBeanFigures(String app, String module, String bean)
    {
        Object key = Arrays.asList(new String[] { app, module, bean });
        EntityBeanFigures figures = (EntityBeanFigures) entityBeanFigures.get(key);
        if (figures == null)
            entityBeanFigures.put(key, figures = new EntityBeanFigures());
        return figures;
    }

    private final LinkedCompiler compiler = new LinkedCompiler();

    // security layers added and not yet removed; the compiler runs inside one
    private int securityLayers;

    public LinkedCompiler getCompiler()
    {
        return compiler;
    }

    public synchronized void addSecurityLayer()
    {
        securityLayers++;
    }

    public synchronized void removeSecurityLayer()
    {
        securityLayers--;
    }

    public void start()
    {
        ServerProtocol.SERVER_INITIALIZED.fire(this, null);
    }

    public void stop()
    {
        ServerProtocol.SERVER_TERMINATING.fire(this, null);
    }
}
