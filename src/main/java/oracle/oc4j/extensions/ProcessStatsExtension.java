/*
 * Prints process statistics at server start, server shutdown, and before and after each
 * application deploy and undeploy. activate registers one hook per event, and every hook runs the
 * same Statistics.execute, which prints heap sizes, process info, thread and group counts and
 * application names. It then prints the change since the previous run, kept in static fields
 * shared by all hooks, and finally runs jstat -gcutil and jstat -gc against this process when a
 * home directory can be found.
 */
package oracle.oc4j.extensions;

import com.dorbevel.server.ApplicationServer;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.hooks.Extension;
import oracle.hooks.Hook;
import oracle.oc4j.hooks.ApplicationProtocol;
import oracle.oc4j.hooks.ServerProtocol;
import oracle.oc4j.query.ExternalProcessLauncher;
import oracle.oc4j.query.QueryUtils;
import oracle.oc4j.query.VMProcess;
import oracle.oc4j.query.VMStat;

public class ProcessStatsExtension implements Extension {

    public Class[] getDependentProtocols() {
        return new Class[] { ServerProtocol.class,
                             ApplicationProtocol.class };
    }

    /**
     * Computed once when the class loads; a value of zero or less disables everything in execute
     * after the memory line.
     */
    private final static int mypid = VMStat.myJavaPid();

    public void activate(String[] strings) {
        ServerProtocol.SERVER_INITIALIZED.addHook("InitStatisticsHook",new StatisticsReadHook1());
        ServerProtocol.SERVER_TERMINATING.addHook("StopStatisticsHook",new StatisticsReadHook2());

        ApplicationProtocol.PRE_DEPLOY_APPLICATION.addHook("PreDeployStatisticsHook",new StatisticsEditHook2());
        ApplicationProtocol.POST_DEPLOY_APPLICATION.addHook("PreDeployStatisticsHook",new StatisticsEditHook2());
        ApplicationProtocol.PRE_UNDEPLOY_APPLICATION.addHook("PreUnDeployStatisticsHook",new StatisticsEditHook1());
        ApplicationProtocol.POST_UNDEPLOY_APPLICATION.addHook("PreUnDeployStatisticsHook",new StatisticsEditHook1());

        System.out.println("Guessing PID: " + mypid);
    }

    protected abstract class Statistics 
    {
        public void execute () 
        {
            try
            {
                System.out.println("*******************************************************************************");
                // Sizes are reported in kilobytes with integer division, so 1500 bytes shows as
                // 1K.
                long ttl      = Runtime.getRuntime().totalMemory() / 1024;
                long max      = Runtime.getRuntime().maxMemory() / 1024;
                long free     = Runtime.getRuntime().freeMemory() / 1024;
                System.out.println("Memory ttl "+ttl+"K   free "+free+"K   max "+max+"K");

                if (mypid > 0)
                {
                    VMStat vmstat = new VMStat();
                    VMProcess p = vmstat.getVMProcess (mypid);

                    if (p != null) System.out.println(p.toString());
                    ThreadGroup topgroup = null;
                    ThreadGroup parent   = Thread.currentThread().getThreadGroup();
                    // Climbs parent links to the root thread group so the counts cover every group
                    // and thread in the VM rather than the current group only.
                    do {
                        topgroup=parent;
                        parent=parent.getParent();
                    } while (parent!=null);

                    System.out.println("Threads: Groups:"+topgroup.activeGroupCount()+" Threads:"+topgroup.activeCount());

                    ApplicationServer srv = ApplicationServer.getInstance();
                    Set apps = srv.getApplicationNames();
                    System.out.print("Applications: " + apps.size() + " [");
                    for (Iterator i=apps.iterator();i.hasNext();) {
                        String app = (String)i.next();
                        System.out.print(app);
                        if (i.hasNext()) System.out.print(",");
                    }
                    System.out.println("]");

                    System.out.println("*******************************************************************************");

                    // On the first run the baselines are zero, so each difference equals the
                    // absolute value; for example a total of 65536K prints a difference of 65536K.
                    System.out.println("Diff Memory: ttl "+(ttl-pre_ttl)+"K   free "+(free-pre_free)+"K   max "+(max-pre_max)+"K");
                    System.out.println("Diff Threads: Groups:"+(topgroup.activeGroupCount()-pre_groups)+" Threads:"+(topgroup.activeCount()-pre_threads));

                    // Only names missing from the previous set are printed, so an undeployed
                    // application produces no Diff App line.
                    for (Iterator i=apps.iterator();i.hasNext();) {
                        String app = (String)i.next();
                        if (!pre_apps.contains(app)) System.out.println("Diff App: "+app);
                    }
                    System.out.println("*******************************************************************************");

                    // Baselines are refreshed only inside the positive-pid branch, so without a
                    // pid the differences are never tracked.
                    pre_ttl = ttl;
                    pre_max = max;
                    pre_free = free;
                    pre_groups = topgroup.activeGroupCount();
                    pre_threads = topgroup.activeCount();
                    pre_apps = apps;

                    String ORACLE_HOME = getOracleHome();
                    if (ORACLE_HOME != null)
                    {
                        try
                        {
                            ExternalProcessLauncher ep = new ExternalProcessLauncher();
                            // jstat is looked for under the home directory's jdk15 folder; an
                            // InstantiationException from the launcher is reported as jstat not
                            // being found rather than aborting the statistics.
                            ep.setAltJdkPath(ORACLE_HOME + File.separator + "jdk15");
                            ep.setJdkCmd("jstat", "-gcutil " + mypid);
                            boolean success = ep.run();
                            if (success) System.out.println("Summary of Garbage Collection Statistics" + QueryUtils.EOL + ep.getOutBuffer());
                            ep.setJdkCmd("jstat", "-gc " + mypid);
                            success = ep.run();
                            if (success) System.out.println("Garbage-collected heap statistics" + QueryUtils.EOL + ep.getOutBuffer());
                        }
                        catch(InstantiationException e)
                        {
                            System.out.println("JDK 1.5 (jstat) was not found...");
                        }
                    }

                }
            }
            catch (Exception e)
            {
                // Any other failure is printed and swallowed, so a statistics error never
                // propagates into the hook caller.
                System.err.println("Process Stats Extension error..."+e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * The four hook classes only adapt the hook signatures to execute; the edit variants return
     * their first argument unchanged, so they never alter what is passed through the hook.
     */
    class StatisticsReadHook1 extends Statistics implements Hook.Read1 {
        public void execute(Object o)
        {
            super.execute();
        }
    }

    class StatisticsReadHook2 extends Statistics implements Hook.Read2 {
        public void execute(Object o1, Object o2)
        {
            super.execute();
        }
    }

    class StatisticsEditHook1 extends Statistics implements Hook.Edit1 {
        public Object execute(Object o1) {
            super.execute();
            return o1;
        }
    }

    class StatisticsEditHook2 extends Statistics implements Hook.Edit2 {
        public Object execute(Object o1, Object o2) {
            super.execute();
            return o1;
        }
    }

    /**
     * Prefers the ORACLE_HOME environment value and falls back to the oracle.home system property.
     * A mismatch is reported, including when the environment value is set and the property is
     * absent, and the environment value still wins.
     */
    static final String getOracleHome() {
        String ORACLE_HOME = null;
        try {
            ORACLE_HOME     = QueryUtils.getEnvProperties().getProperty("ORACLE_HOME" );
        } catch ( Exception e ) {
            System.out.println("Cannot get ORACLE_HOME");
        }
        String oracle_home  = System.getProperty("oracle.home");
        if ( ORACLE_HOME == null ) ORACLE_HOME = oracle_home;
        if (ORACLE_HOME != null && !ORACLE_HOME.equals(oracle_home))
        {
            System.out.println( "ORACLE_HOME does not match oracle.home, using ORACLE_HOME "+ORACLE_HOME);
        }
        return ORACLE_HOME;
    }

    /**
     * These baselines are static, so all hook instances share one history and each run compares
     * against whichever hook ran last.
     */
    static long pre_ttl = 0;
    static long pre_max = 0;
    static long pre_free = 0;
    static long pre_threads = 0;
    static long pre_groups = 0;
    static Set pre_apps = new HashSet();
}
