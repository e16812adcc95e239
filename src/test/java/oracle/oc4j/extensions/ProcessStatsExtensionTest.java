/*
 * Checks ProcessStatsExtension, which once activated prints process figures to System.out when the
 * server starts or stops and when applications are deployed or undeployed. Each test captures
 * stdout in a buffer before activation in @Before. @After restores stdout, clears the system
 * properties and removes the hooks by name so none remain for later tests. jstat is looked up
 * under $oracle.home/jdk15/bin, and one test supplies a shell script there.
 */
package oracle.oc4j.extensions;

import static org.junit.Assert.*;

import com.dorbevel.server.ApplicationServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.util.Map;
import java.util.regex.Pattern;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.server.mbeans.deploy.OC4JDeployer;
import oracle.oc4j.admin.management.shared.SharedModuleType;

import oracle.oc4j.hooks.ApplicationProtocol;
import oracle.oc4j.hooks.ServerProtocol;
import oracle.oc4j.query.QueryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessStatsExtensionTest {
    @Rule
    public TemporaryFolder oracleHome = new TemporaryFolder();

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The output is expected to name this process id.
     */
    private final long pid = ProcessHandle.current().pid();

    @Before
    public void activate() {
        // Autoflush makes printed lines reach the buffer at once, so polling in waitFor can see
        // them.
        System.setOut(new PrintStream(out, true));
        new ProcessStatsExtension().activate(new String[0]);
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        System.clearProperty("oracle.home");
        System.clearProperty("oracle.j2ee.home");
        ServerProtocol.SERVER_INITIALIZED.removeHook("InitStatisticsHook");
        ServerProtocol.SERVER_TERMINATING.removeHook("StopStatisticsHook");
        ApplicationProtocol.PRE_DEPLOY_APPLICATION.removeHook("PreDeployStatisticsHook");
        ApplicationProtocol.POST_DEPLOY_APPLICATION.removeHook("PreDeployStatisticsHook");
        ApplicationProtocol.PRE_UNDEPLOY_APPLICATION.removeHook("PreUnDeployStatisticsHook");
        ApplicationProtocol.POST_UNDEPLOY_APPLICATION.removeHook("PreUnDeployStatisticsHook");
    }

    @Test
    public void startedServerPrintsTheProcessFigures() {
        ApplicationServer.getInstance().start();
        String s = out.toString();
        assertTrue(s, s.startsWith("Guessing PID: " + pid + QueryUtils.EOL));
        assertTrue(s, s.contains("Memory ttl "));
        assertTrue(s, s.contains("Process " + pid + " "));
        assertTrue(s, s.contains("Threads: Groups:"));
        assertTrue(s, s.contains("Applications: "));
        // With oracle.home unset, no jstat output appears.
        assertFalse(s, s.contains("jstat"));
    }

    @Test
    public void jstatUnderOracleHomeIsRunForThisPid() throws Exception {
        // -gcutil fails, -gc succeeds: only a successful run is printed.
        File jstat = new File(oracleHome.newFolder("jdk15", "bin"), "jstat");
        // The script echoes "ran" and its arguments, and its exit status is that of the final
        // test, which succeeds only when the first argument is -gc.
        java.nio.file.Files.write(jstat.toPath(), "#!/bin/sh\necho \"ran $*\"\n[ \"$1\" = -gc ]\n".getBytes());
        // Without the execute bit the script could not be run.
        jstat.setExecutable(true);
        System.setProperty("oracle.home", oracleHome.getRoot().getPath());
        ApplicationServer.getInstance().start();
        String s = out.toString();
        assertFalse(s, s.contains("Summary of Garbage Collection Statistics"));
        assertTrue(s, s.contains("Garbage-collected heap statistics" + QueryUtils.EOL + "ran -gc " + pid));
    }

    @Test
    public void missingJstatIsReported() {
        System.setProperty("oracle.home", oracleHome.getRoot().getPath());
        // Stopping the server runs the terminating hook, which reports the missing jstat because
        // $oracle.home has no jdk15/bin/jstat.
        ApplicationServer.getInstance().stop();
        assertTrue(out.toString().contains("JDK 1.5 (jstat) was not found..."));
    }

    @Test
    public void deployedApplicationIsListedAsNew() throws Exception {
        System.setProperty("oracle.j2ee.home", oracleHome.getRoot().getPath());
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("test:name=ProcessStatsDeployer");
        // The deployer is registered under a test name and unregistered in finally so a later run
        // can register it again.
        mbs.registerMBean(new OC4JDeployer(), name);
        try {
            // Signature of the five-argument deploy operation: archive path, application name,
            // options map, module type and an ObjectName array.
            String[] sig = { "java.lang.String", "java.lang.String", Map.class.getName(),
                             SharedModuleType.class.getName(), ObjectName[].class.getName() };
            for (String app : new String[] { "statsApp1", "statsApp2" }) {
                // newFile creates an empty .ear archive for each application.
                mbs.invoke(name, "deploy", new Object[] { oracleHome.newFile(app + ".ear").getPath(),
                                                          app, null, SharedModuleType.EAR, null }, sig);
                // Polls the output rather than reading it once, allowing up to 100 checks 100 ms
                // apart.
                waitFor("Diff App: " + app);
            }
            // the whole list stands on one line
            assertTrue(out.toString(), Pattern.compile("Applications: \\d+ \\[[^\n]*statsApp1,statsApp2[^\n]*\\]")
                                              .matcher(out.toString()).find());
            for (String app : new String[] { "statsApp1", "statsApp2" }) {
                // Undeploy takes the application name, a boolean and an ObjectName array.
                mbs.invoke(name, "undeploy", new Object[] { app, false, null },
                           new String[] { "java.lang.String", "boolean", sig[4] });
                // Waits up to about 10 s for the application to leave the server's list of names,
                // without failing if it stays.
                for (int i = 0; i < 100 && ApplicationServer.getInstance().getApplicationNames().contains(app); i++)
                    Thread.sleep(100);
            }
        } finally {
            mbs.unregisterMBean(name);
        }
    }

    /**
     * Polls the captured output up to 100 times at 100 ms intervals and then fails, showing the
     * whole output, if the text never appeared.
     */
    private void waitFor(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !out.toString().contains(text); i++)
            Thread.sleep(100);
        assertTrue(out.toString(), out.toString().contains(text));
    }
}
