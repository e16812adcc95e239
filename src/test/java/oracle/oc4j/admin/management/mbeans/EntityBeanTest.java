/*
 * Registers an entity-bean MBean built over a stub callback. It checks that JMX attribute reads,
 * writes and the store operation reach the callback, and that the model metadata marks which
 * attributes persist. It also checks that statistics come from figures kept by the application
 * server. The stub holds pool sizes in fields, refuses a negative minimum and records whether
 * persistChanges ran.
 */
package oracle.oc4j.admin.management.mbeans;

import static org.junit.Assert.*;

import com.dorbevel.server.ApplicationServer;

import javax.management.Attribute;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.EntityBeanStats;
import javax.management.modelmbean.ModelMBeanInfo;

import oracle.oc4j.admin.jmx.exceptions.InvalidArgumentValueException;
import oracle.oc4j.admin.management.callbackinterfaces.EntityBeanCallBackIf;

import org.junit.Test;

public class EntityBeanTest
{
    static class Bean implements EntityBeanCallBackIf
    {
        /**
         * Pool sizes start at 1 and 5, while the active counts are fixed at 3 and 4.
         */
        int min = 1, max = 5;
        boolean stored;
        public int getActiveInstances() { return 3; }
        public int getActiveInstancesHighWaterMark() { return 4; }
        public int getBeanPoolingMinInstance() { return min; }
        public void setBeanPoolingMinInstance(int v) throws InvalidArgumentValueException
        {
            if (v < 0) throw new InvalidArgumentValueException("negative");
            min = v;
        }
        public int getBeanPoolingMaxInstance() { return max; }
        public void setBeanPoolingMaxInstance(int v) { max = v; }
        public String getTypeOfPersistence() { return "CMP"; }
        public void persistChanges() { stored = true; }
    }

    Bean cb = new Bean();
    MBeanServer mbs = MBeanServerFactory.newMBeanServer();

    ObjectName register() throws Exception
    {
        // A null object name lets the MBean supply its own, built from the application, module and
        // bean names given here.
        return mbs.registerMBean(new EntityBean(cb, "ebApp", "ejb.jar", "Emp"), null).getObjectName();
    }

    @Test
    public void readsWritesAndStoresThroughTheCallback() throws Exception
    {
        ObjectName name = register();
        // The generated name also carries J2EEServer=standalone, which the test never supplied.
        assertEquals(new ObjectName("oc4j:j2eeType=EntityBean,name=Emp,EJBModule=ejb.jar,"
                                    + "J2EEApplication=ebApp,J2EEServer=standalone"), name);
        // The attribute names differ from the callback's methods: minInstances reaches the pooling
        // minimum, and maxInstances the pooling maximum.
        mbs.setAttribute(name, new Attribute("minInstances", 2));
        mbs.setAttribute(name, new Attribute("maxInstances", 9));
        assertEquals(2, cb.min);
        assertEquals(9, mbs.getAttribute(name, "maxInstances"));
        assertEquals("CMP", mbs.getAttribute(name, "typeOfPersistence"));
        assertEquals(3, mbs.getAttribute(name, "activeInstances"));
        assertEquals(4, mbs.getAttribute(name, "activeInstancesHighWaterMark"));
        // store takes no arguments, so null params and signature are passed, and it runs
        // persistChanges.
        mbs.invoke(name, "store", null, null);
        assertTrue(cb.stored);

        ModelMBeanInfo info = (ModelMBeanInfo) mbs.getMBeanInfo(name);
        // The writable minimum carries persistConfig "true" in its descriptor, while the read-only
        // high-water figure has no such field.
        assertEquals("true", info.getDescriptor("minInstances", "attribute").getFieldValue("persistConfig"));
        assertNull(info.getDescriptor("activeInstancesHighWaterMark", "attribute").getFieldValue("persistConfig"));

        ApplicationServer.EntityBeanFigures figures =
            ApplicationServer.getInstance().getEntityBeanFigures("ebApp", "ejb.jar", "Emp");
        figures.created();
        // The ready count goes 0, then 3, then 1, so current is 1, high water 3 and low water 0,
        // its starting value.
        figures.setReady(3);
        figures.setReady(1);
        EntityBeanStats stats = (EntityBeanStats) mbs.getAttribute(name, "stats");
        assertEquals(1, stats.getCreateCount().getCount());
        assertEquals(1, stats.getReadyCount().getCurrent());
        assertEquals(3, stats.getReadyCount().getHighWaterMark());
        assertEquals(0, stats.getReadyCount().getLowWaterMark());
        // A single statistic can be looked up by name, and it carries its own description.
        assertEquals("The number of beans created", stats.getStatistic("CreateCount").getDescription());
    }

    @Test
    public void refusedValueReachesTheCaller() throws Exception
    {
        ObjectName name = register();
        try
        {
            mbs.setAttribute(name, new Attribute("minInstances", -1));
            fail();
        }
        catch (MBeanException e)
        {
            assertTrue(e.getTargetException() instanceof InvalidArgumentValueException);
        }
        // The refused -1 leaves the earlier minimum of 1 in place.
        assertEquals(1, mbs.getAttribute(name, "minInstances"));
    }
}
