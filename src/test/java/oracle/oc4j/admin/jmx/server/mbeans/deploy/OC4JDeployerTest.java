/*
 * Exercises the deployer MBean through a private MBean server: deploy, redeploy, undeploy, web
 * binding, update checks and cancel. Each test points the j2ee home system property at a temporary
 * folder. It registers the deployer with two notification listeners, one recording events and one
 * dumping their text. Deploys run asynchronously, so the tests wait for end notifications through
 * awaitEnd before checking the server's applications, archives and hook calls. tearDown restores
 * the property and clears the applications, hooks and locale left in shared singletons.
 */
package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import static org.junit.Assert.*;

import com.dorbevel.server.ApplicationServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.Notification;
import javax.management.ObjectName;

import oracle.hooks.Hook;
import oracle.j2ee.admin.jmx.JMXStateFactory;
import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.UploaderStateKeeper;
import oracle.oc4j.admin.jmx.server.mbeans.DumpEventListener;
import oracle.oc4j.admin.jmx.server.mbeans.TestListener;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.shared.SharedModuleType;
import oracle.oc4j.hooks.ApplicationProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OC4JDeployerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The server is a process-wide singleton, which is why tearDown removes every application name
     * any test uses.
     */
    private final ApplicationServer server = ApplicationServer.getInstance();
    private final OC4JDeployer deployer = new OC4JDeployer();
    private final TestListener listener = new TestListener();
    private final ByteArrayOutputStream dump = new ByteArrayOutputStream();
    /**
     * A Vector is used because hooks may run on the deployer's worker thread while the test thread
     * reads the list.
     */
    private final List hookCalls = new Vector();
    private MBeanServer mbs;
    private ObjectName name;
    private String oldHome;
    private File apps;

    @Before
    public void setUp() throws Exception
    {
        // The previous value is kept so tearDown can restore it, or clear it if it was unset.
        oldHome = System.getProperty("oracle.j2ee.home");
        File home = tmp.newFolder("home");
        System.setProperty("oracle.j2ee.home", home.getPath());
        apps = new File(home, "applications");
        mbs = MBeanServerFactory.newMBeanServer();
        name = new ObjectName("test:type=OC4JDeployer");
        // Registration must come first: addNotificationListener needs the name to be registered
        // already.
        mbs.registerMBean(deployer, name);
        mbs.addNotificationListener(name, listener, null, null);
        mbs.addNotificationListener(name, new DumpEventListener(dump), null, null);
    }

    @After
    public void tearDown()
    {
        for (String app : new String[] {"app1", "app2", "ab", "slow", "early"})
            server.removeApplication(app);
        for (ApplicationProtocol p : new ApplicationProtocol[] {ApplicationProtocol.PRE_DEPLOY_APPLICATION,
             ApplicationProtocol.POST_DEPLOY_APPLICATION, ApplicationProtocol.PRE_UNDEPLOY_APPLICATION,
             ApplicationProtocol.POST_UNDEPLOY_APPLICATION})
            p.removeHook("OC4JDeployerTest");
        // The locale lives in shared JMX state, so it is reset to null for the next test.
        JMXStateFactory.getJMXState().setLocale(null);
        if (oldHome == null)
            System.clearProperty("oracle.j2ee.home");
        else
            System.setProperty("oracle.j2ee.home", oldHome);
    }

    private File archive(String file, String entry) throws Exception
    {
        File f = new File(tmp.getRoot(), file);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f)))
        {
            out.putNextEntry(new ZipEntry(entry));
            // The entry's bytes are its own name, so content checks can tell archives apart, for
            // example "v1" from "v2".
            out.write(entry.getBytes());
        }
        return f;
    }

    private Object invoke(String op, Object... args) throws Exception
    {
        String[] sig = new String[args.length];
        for (int i = 0; i < args.length; i++)
            sig[i] = args[i] instanceof Boolean ? "boolean" : args[i].getClass().getName();
        return mbs.invoke(name, op, args, sig);
    }

    private Integer deploy(String op, Object source, String app) throws Exception
    {
        // The source's class selects the overload, either a String path or an Integer upload id.
        // The result is the id later passed to cancel.
        return (Integer) mbs.invoke(name, op,
            new Object[] {source, app, new HashMap(), SharedModuleType.EAR, new ObjectName[0]},
            new String[] {source.getClass().getName(), "java.lang.String", "java.util.Map",
                SharedModuleType.class.getName(), ObjectName[].class.getName()});
    }

    private void hook(ApplicationProtocol point)
    {
        // Each call records "point first second". The shared tag lets tearDown remove exactly
        // these hooks.
        point.addHook("OC4JDeployerTest", (Hook.Read2) (a, b) -> hookCalls.add(point + " " + a + " " + b));
    }

    /** Waits for the n-th deploy or undeploy to end and gives how it ended. */
    private String awaitEnd(int n) throws Exception
    {
        // Polls up to 200 times at 50 ms, about ten seconds in all. Each pass counts notifications
        // whose type ends in .completed, .failed or .cancelled, in arrival order.
        for (int t = 0; t < 200; t++)
        {
            List ends = new ArrayList();
            // The events are copied to an array before scanning, since notifications may still be
            // arriving.
            for (Object o : listener.getEvents().toArray())
            {
                String type = ((Notification) o).getType();
                if (type.matches(".*\\.(completed|failed|cancelled)"))
                    ends.add(type);
            }
            if (ends.size() >= n)
                return (String) ends.get(n - 1);
            Thread.sleep(50);
        }
        throw new AssertionError("step " + n + " did not end");
    }

    private void assertDeployerException(String op, Object... args) throws Exception
    {
        try
        {
            invoke(op, args);
            fail(op + " did not fail");
        }
        catch (MBeanException e)
        {
            // The MBean server wraps an operation's exception in MBeanException; the unwrapped
            // cause must be the deployer's own exception type.
            assertTrue(e.getTargetException() instanceof DeployerException);
        }
    }

    private String content(String app) throws Exception
    {
        return new String(Files.readAllBytes(server.getApplicationArchive(app).toPath()));
    }

    @Test
    public void testDeploy() throws Exception
    {
        hook(ApplicationProtocol.PRE_DEPLOY_APPLICATION);
        hook(ApplicationProtocol.POST_DEPLOY_APPLICATION);
        JMXStateFactory.getJMXState().setLocale(Locale.GERMANY);
        File ear = archive("app1.ear", "web1.war");
        assertNotNull(deploy("deploy", ear.getPath(), "app1"));
        // deploy returns an id at once, and completion is known only from the end notification.
        assertEquals("deploy.completed", awaitEnd(1));

        assertTrue(server.getApplicationNames().contains("app1"));
        // The archive is copied byte for byte under applications/<app>/, keeping its file name.
        assertEquals(new File(apps, "app1/app1.ear"), server.getApplicationArchive("app1"));
        assertTrue(Arrays.equals(Files.readAllBytes(ear.toPath()),
            Files.readAllBytes(server.getApplicationArchive("app1").toPath())));
        assertEquals(Locale.GERMANY, deployer.getLocale());
        // Each deploy hook receives the application name and the source archive path.
        assertEquals(Arrays.asList("PRE_DEPLOY_APPLICATION app1 " + ear, "POST_DEPLOY_APPLICATION app1 " + ear),
            hookCalls);

        // The third and last recorded event is the end one. It carries the application name as
        // user data and mentions the archive in its message.
        assertEquals(3, listener.getEventCount());
        Notification n = (Notification) listener.getEvents().get(2);
        assertEquals(name, n.getSource());
        assertEquals("app1", n.getUserData());
        assertTrue(n.getMessage(), n.getMessage().contains("app1.ear"));
        String out = dump.toString();
        assertTrue(out, out.contains("Source: " + name + "\nType: deploy.started"));
        assertTrue(out, out.contains("Type: deploy.completed"));
        assertTrue(out, out.contains("User Data: app1\nEnd Notification"));
        // A notification sent directly with no user data is dumped as "User Data: null".
        deployer.sendNotification(new Notification("deploy.note", name, 99, "no data"));
        assertTrue(dump.toString().contains("Message: no data\nUser Data: null\nEnd Notification"));

        // the upload-id form deploys the file the uploader kept for that id
        UploaderStateKeeper.setState(Integer.valueOf(-4), archive("upload.ear", "up.war"));
        // The locale is cleared before this deploy, yet the deployer still reports Germany
        // afterwards, so an unset locale leaves the earlier one in place.
        JMXStateFactory.getJMXState().setLocale(null);
        // Deploying by upload id returns null rather than an id, unlike the path form.
        assertNull(deploy("deploy", Integer.valueOf(-4), "app2"));
        assertEquals("deploy.completed", awaitEnd(2));
        assertTrue(new File(apps, "app2/upload.ear").isFile());
        assertEquals(Locale.GERMANY, deployer.getLocale());
    }

    @Test
    public void testDeployFailures() throws Exception
    {
        deploy("deploy", archive("app1.ear", "v1").getPath(), "app1");
        assertEquals("deploy.completed", awaitEnd(1));

        // Deploying a second archive under an existing name fails, and the first archive and its
        // content are kept.
        deploy("deploy", archive("other.ear", "v2").getPath(), "app1");
        assertEquals("deploy.failed", awaitEnd(2));
        assertEquals(new File(apps, "app1/app1.ear"), server.getApplicationArchive("app1"));
        assertTrue(content("app1").contains("v1"));

        // A missing source file fails the deploy, registers nothing and is reported as not found.
        deploy("deploy", new File(tmp.getRoot(), "missing.ear").getPath(), "app2");
        assertEquals("deploy.failed", awaitEnd(3));
        assertNull(server.getApplicationArchive("app2"));
        assertTrue(dump.toString().contains("missing.ear not found"));
    }

    @Test
    public void testRedeploy() throws Exception
    {
        // a name of any length, two letters here
        deploy("deploy", archive("ab.ear", "v1").getPath(), "ab");
        assertEquals("deploy.completed", awaitEnd(1));
        deploy("redeploy", archive("ab-v2.ear", "v2").getPath(), "ab");
        assertEquals("deploy.completed", awaitEnd(2));

        // Redeploy replaces the archive in the same application directory, so only the new file
        // remains there.
        assertEquals(new File(apps, "ab/ab-v2.ear"), server.getApplicationArchive("ab"));
        assertTrue(content("ab").contains("v2"));
        assertEquals(1, new File(apps, "ab").list().length);
    }

    @Test
    public void testUndeploy() throws Exception
    {
        deploy("deploy", archive("app1.ear", "web1.war").getPath(), "app1");
        assertEquals("deploy.completed", awaitEnd(1));
        invoke("bindWebApp", "app1", "site");
        // The hooks are added after the deploy has ended, so hookCalls records only the undeploy
        // calls.
        hook(ApplicationProtocol.PRE_UNDEPLOY_APPLICATION);
        hook(ApplicationProtocol.POST_UNDEPLOY_APPLICATION);

        invoke("undeploy", "app1", Boolean.FALSE, new ObjectName[0]);
        assertEquals("undeploy.completed", awaitEnd(2));
        assertFalse(server.getApplicationNames().contains("app1"));
        assertFalse(new File(apps, "app1").exists());
        // Undeploy also drops the web binding, whose context root is the module's file name
        // without .war.
        assertNull(server.getWebBinding("site", "/web1"));
        // Undeploy hooks receive the name and a null second argument.
        assertEquals(Arrays.asList("PRE_UNDEPLOY_APPLICATION app1 null", "POST_UNDEPLOY_APPLICATION app1 null"),
            hookCalls);

        // A second undeploy of the removed name fails without calling the hooks again.
        invoke("undeploy", "app1", Boolean.FALSE, new ObjectName[0]);
        assertEquals("undeploy.failed", awaitEnd(3));
        assertEquals(2, hookCalls.size());
    }

    @Test
    public void testBindWebApp() throws Exception
    {
        deploy("deploy", archive("app1.ear", "lib/web1.war").getPath(), "app1");
        assertEquals("deploy.completed", awaitEnd(1));

        // The short forms take a site, and the root comes from the module file name, so
        // lib/web1.war gives /web1 and app1:web1. The long forms name the web app and root
        // explicitly, and each form may take a map.
        invoke("bindWebApp", "app1", "site-a");
        invoke("bindWebApp", "app1", "site-b", new HashMap());
        invoke("bindWebApp", "app1", "web2", "site-c", "/two");
        invoke("bindWebApp", "app1", "web3", "site-d", "/three", new HashMap());
        assertEquals("app1:web1", server.getWebBinding("site-a", "/web1"));
        assertEquals("app1:web1", server.getWebBinding("site-b", "/web1"));
        assertEquals("app1:web2", server.getWebBinding("site-c", "/two"));
        assertEquals("app1:web3", server.getWebBinding("site-d", "/three"));

        // Binding an application that is not deployed throws the deployer exception and creates no
        // binding.
        assertDeployerException("bindWebApp", "app2", "site-a");
        assertDeployerException("bindWebApp", "app2", "web2", "site-a", "/two");
        assertNull(server.getWebBinding("site-a", "/app2"));
    }

    @Test
    public void testCheckForUpdate() throws Exception
    {
        File ear1 = archive("app1.ear", "v1");
        File ear2 = archive("app2.ear", "v1");
        deploy("deploy", ear1.getPath(), "app1");
        deploy("deploy", ear2.getPath(), "app2");
        // awaitEnd(2) returns once two end notifications have arrived, one for each deploy.
        awaitEnd(2);

        long deployed = server.getApplicationArchive("app1").lastModified();
        // archive rewrites the same source files the applications were deployed from. app1.ear,
        // dated 5000 ms after the deployed copy, is taken up by checkForUpdate. app2.ear, dated
        // 5000 ms before it, is left alone.
        archive("app1.ear", "v2").setLastModified(deployed + 5000);
        archive("app2.ear", "v2").setLastModified(deployed - 5000);
        invoke("checkForUpdate");
        assertTrue(content("app1").contains("v2"));
        assertTrue(content("app2").contains("v1"));
    }

    @Test
    public void testCancel() throws Exception
    {
        // An id with no running deploy cannot be cancelled.
        assertDeployerException("cancel", Integer.valueOf(-1));

        CountDownLatch entered = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // This hook blocks the worker until release so the cancel lands mid-deploy; entered
        // signals that the hook was reached. The 10-second waits keep a broken run from hanging.
        ApplicationProtocol.PRE_DEPLOY_APPLICATION.addHook("OC4JDeployerTest", (Hook.Read1) a -> {
            entered.countDown();
            try { release.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { }
        });
        Integer id = deploy("deploy", archive("slow.ear", "x").getPath(), "slow");
        assertTrue(entered.await(10, TimeUnit.SECONDS));
        invoke("cancel", id);
        // Release comes after the cancel, so the worker resumes already cancelled. It ends
        // cancelled, with no archive and an empty applications directory.
        release.countDown();
        assertEquals("deploy.cancelled", awaitEnd(1));
        assertNull(server.getApplicationArchive("slow"));
        assertEquals(0, apps.list().length);

        // once the deploy has ended its id is no longer cancellable
        for (int t = 0; t < 100 && deployer._internalDeployers.containsKey(id); t++)
            Thread.sleep(50);
        // _internalDeployers holds running deploys by id. The loop above waits up to five seconds
        // for this id to leave it before the cancel is tried.
        assertDeployerException("cancel", id);

        // a cancel that comes before the worker starts ends the deploy as well
        DeployerRunnable early = deployer.getDeployerRunnable(new DataSink(archive("early.ear", "x").getPath()),
            "early", new HashMap(), SharedModuleType.EAR, false, new ObjectName[0]);
        // The runnable is built directly and cancelled before run is called. run must then end it
        // as cancelled without deploying anything.
        early.cancel();
        early.run();
        assertEquals("deploy.cancelled", awaitEnd(2));
        assertNull(server.getApplicationArchive("early"));
    }
}
