/*
 * Checks J2EEAJPWebSite as a registered MBean by driving it through an MBeanServer while a
 * hand-written callback records what reaches it. Routing set or read by object name should reach
 * the callback keyed "application/module" for a WebModule name, or by application name for a
 * J2EEApplication name. Each set should be followed by one change notification unless notification
 * is switched off through a static flag. Names of another j2eeType, or text that does not parse as
 * an object name, must raise a JMXRuntimeException and leave the callback untouched.
 */
package oracle.oc4j.admin.management.mbeans;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEAJPWebSiteCallBackIf;
import oracle.oc4j.admin.management.shared.OHSRoutingInfo;

import org.junit.Test;

public class J2EEAJPWebSiteTest
{
    /**
     * Callback stub whose application and module flags share one map, with module keys joined as
     * "app/web", so assertions can read the map directly.
     */
    static class Site implements J2EEAJPWebSiteCallBackIf
    {
        Map routing = new HashMap();
        boolean site;
        /**
         * Counts notifyOHSRoutingChange calls, so the tests can see exactly how many sets
         * triggered a notification.
         */
        int notified;
        /**
         * The ohsRoutingDetail attribute must return this same array instance, which the first
         * test checks with assertSame.
         */
        OHSRoutingInfo[] details = { new OHSRoutingInfo("app1", "web1", true) };
        public OHSRoutingInfo[] getOHSRoutingDetail() { return details; }
        public boolean getOHSRouting() { return site; }
        public void setOHSRouting(boolean v) { site = v; }
        /**
         * A missing key reads as false; the identity test holds because autoboxing true in
         * setOHSRouting yields the cached Boolean.TRUE.
         */
        public boolean getOHSRouting(String app) { return routing.get(app) == Boolean.TRUE; }
        public void setOHSRouting(String app, boolean v) { routing.put(app, v); }
        public boolean getOHSRouting(String app, String web) { return getOHSRouting(app + "/" + web); }
        public void setOHSRouting(String app, String web, boolean v) { setOHSRouting(app + "/" + web, v); }
        public void notifyOHSRoutingChange() { notified++; }
    }

    /**
     * Parameter type names handed to invoke; the server selects the one-name overloads of
     * setOHSRouting and getOHSRouting by these signatures.
     */
    static final String[] SET = { "java.lang.String", "java.lang.Boolean" };
    static final String[] GET = { "java.lang.String" };

    /**
     * JUnit makes a new instance for each test, so every test gets its own callback and its own
     * MBeanServer, and registrations never collide.
     */
    Site cb = new Site();
    MBeanServer mbs = MBeanServerFactory.newMBeanServer();

    @Test
    public void routesModulesApplicationsAndTheSite() throws Exception
    {
        // With a null ObjectName the server uses the name the MBean supplies, so the assertion
        // checks the name the two-argument constructor builds.
        ObjectName name = mbs.registerMBean(new J2EEAJPWebSite(cb, "ajp-site"), null).getObjectName();
        assertEquals(new ObjectName("oc4j:j2eeType=J2EEWebSite,name=ajp-site,J2EEServer=standalone"), name);
        String web = "oc4j:j2eeType=WebModule,J2EEApplication=app1,name=web1";
        String app = "oc4j:j2eeType=J2EEApplication,name=app2";
        mbs.invoke(name, "setOHSRouting", new Object[] { web, Boolean.TRUE }, SET);
        mbs.invoke(name, "setOHSRouting", new Object[] { app, Boolean.TRUE }, SET);
        assertEquals(Boolean.TRUE, cb.routing.get("app1/web1"));
        assertEquals(Boolean.TRUE, cb.routing.get("app2"));
        // Two sets, so two notifications.
        assertEquals(2, cb.notified);
        assertEquals(Boolean.TRUE, mbs.invoke(name, "getOHSRouting", new Object[] { web }, GET));
        // app1 was only routed as the module "app1/web1" and has no application-level entry, so
        // this read returns false.
        assertEquals(Boolean.FALSE, mbs.invoke(name, "getOHSRouting",
                                               new Object[] { "d:j2eeType=J2EEApplication,name=app1" }, GET));

        // The "ohsRouting" attribute maps to the site-wide getter and setter without arguments,
        // which the assertions on cb.site confirm.
        mbs.setAttribute(name, new Attribute("ohsRouting", Boolean.TRUE));
        assertTrue(cb.site);
        assertEquals(Boolean.TRUE, mbs.getAttribute(name, "ohsRouting"));
        assertSame(cb.details, mbs.getAttribute(name, "ohsRoutingDetail"));

        // The flag is static, so the finally block restores it; otherwise later tests in the same
        // JVM would run without notifications.
        J2EEAJPWebSite.setNotifyOHSRoutingChange(false);
        try
        {
            mbs.invoke(name, "setOHSRouting", new Object[] { app, Boolean.FALSE }, SET);
        }
        finally
        {
            J2EEAJPWebSite.setNotifyOHSRoutingChange(true);
        }
        assertEquals(Boolean.FALSE, cb.routing.get("app2"));
        // The routing change reached the callback, but the count stays at 2 because notification
        // was off.
        assertEquals(2, cb.notified);
    }

    @Test
    public void otherTypesAndMalformedNamesChangeNothing() throws Exception
    {
        // The four-argument constructor takes domain, site name and server, as the asserted name
        // d:...,name=s,J2EEServer=srv shows.
        ObjectName name = mbs.registerMBean(new J2EEAJPWebSite(cb, "d", "s", "srv"), null).getObjectName();
        assertEquals(new ObjectName("d:j2eeType=J2EEWebSite,name=s,J2EEServer=srv"), name);
        // Each case pairs a rejected name with the exact message expected from both the set and
        // the get operation.
        String[][] cases = {
            { "d:j2eeType=EJBModule,J2EEApplication=app1,name=web1",
              "invalid j2eeType, WebModule or J2EEApplication are expected." },
            { "app1/web1", "invalid object name: app1/web1" } };
        for (int i = 0; i < cases.length; i++)
        {
            for (int get = 0; get < 2; get++)
            {
                try
                {
                    if (get == 0)
                        mbs.invoke(name, "setOHSRouting", new Object[] { cases[i][0], Boolean.TRUE }, SET);
                    else
                        mbs.invoke(name, "getOHSRouting", new Object[] { cases[i][0] }, GET);
                    fail();
                }
                catch (RuntimeMBeanException e)
                {
                    // The MBeanServer wraps a runtime exception thrown by the MBean in
                    // RuntimeMBeanException, so the cause is unwrapped before it is checked.
                    assertTrue(e.getTargetException() instanceof JMXRuntimeException);
                    assertEquals(cases[i][1], e.getTargetException().getMessage());
                }
            }
        }
        // None of the four rejected calls may have stored a flag or sent a notification.
        assertTrue(cb.routing.isEmpty());
        assertEquals(0, cb.notified);
    }
}
