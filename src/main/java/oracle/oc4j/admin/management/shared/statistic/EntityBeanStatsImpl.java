/*
 * Builds one entity bean's statistics once, in the constructor. It fetches the figures
 * ApplicationServer keeps for the application, module and bean, then copies two counts and two
 * ranges into Figure objects while holding the lock on that figures object. Updates made under the
 * same lock therefore cannot land between the four reads. Each statistic is filed by name in
 * insertion order, so getStatisticNames and getStatistics list CreateCount, RemoveCount,
 * ReadyCount and PooledCount in that order. Nothing changes after construction.
 */
package oracle.oc4j.admin.management.shared.statistic;

import com.dorbevel.server.ApplicationServer;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.EntityBeanStats;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Statistic;

/**
 * The JSR-77 statistics of one entity bean, taken when built from the figures the server keeps
 * for its application, module and bean, and described in the given locale.
 */
public class EntityBeanStatsImpl implements EntityBeanStats, Serializable
{
    /**
     * The same bundle name J2EEManagedObjectBase uses, so the descriptions come from Messages.
     */
    private static final String BUNDLE = "oracle.oc4j.admin.management.mbeans.Messages";

    /**
     * A LinkedHashMap keeps insertion order, which fixes the order of the arrays returned below;
     * adding a second statistic under an existing name would replace the first.
     */
    private Map statistics_ = new LinkedHashMap();

    public EntityBeanStatsImpl(String appName, String moduleName, String beanName, Locale locale)
    {
        ApplicationServer.EntityBeanFigures figures =
            ApplicationServer.getInstance().getEntityBeanFigures(appName, moduleName, beanName);
        // Resolved for the given locale; a missing description key throws MissingResourceException
        // from a Figure constructor, and no statistics object is built.
        ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE, locale);
        synchronized (figures)
        {
            add(new Count("CreateCount", bundle, figures, figures.createCount));
            add(new Count("RemoveCount", bundle, figures, figures.removeCount));
            add(new Range("ReadyCount", bundle, figures, figures.ready));
            add(new Range("PooledCount", bundle, figures, figures.pooled));
        }
    }

    private void add(Figure statistic)
    {
        statistics_.put(statistic.getName(), statistic);
    }

    /**
     * The casts hold because the constructor stores a Count under CreateCount and RemoveCount and
     * a Range under ReadyCount and PooledCount.
     */
    public CountStatistic getCreateCount()
    {
        return (CountStatistic) getStatistic("CreateCount");
    }

    public CountStatistic getRemoveCount()
    {
        return (CountStatistic) getStatistic("RemoveCount");
    }

    public RangeStatistic getReadyCount()
    {
        return (RangeStatistic) getStatistic("ReadyCount");
    }

    public RangeStatistic getPooledCount()
    {
        return (RangeStatistic) getStatistic("PooledCount");
    }

    /**
     * Returns null for any name other than the four stored.
     */
    public Statistic getStatistic(String statisticName)
    {
        return (Statistic) statistics_.get(statisticName);
    }

    public String[] getStatisticNames()
    {
        return (String[]) statistics_.keySet().toArray(new String[0]);
    }

    public Statistic[] getStatistics()
    {
        return (Statistic[]) statistics_.values().toArray(new Statistic[0]);
    }

    /**
     * Every statistic shares the start time and last sample time of the figures it was built from,
     * and reports COUNT as its unit. Its description is looked up as "entitybeanstats_" plus its
     * name: ReadyCount gives "The number of bean instances in the ready state".
     */
    private static abstract class Figure implements Statistic, Serializable
    {
        private String name_;
        private String description_;
        private long startTime_;
        private long lastSampleTime_;

        Figure(String name, ResourceBundle bundle, ApplicationServer.EntityBeanFigures figures)
        {
            name_ = name;
            description_ = bundle.getString("entitybeanstats_" + name);
            startTime_ = figures.startTime;
            lastSampleTime_ = figures.lastSampleTime;
        }

        public String getName()
        {
            return name_;
        }

        public String getUnit()
        {
            return "COUNT";
        }

        public String getDescription()
        {
            return description_;
        }

        public long getStartTime()
        {
            return startTime_;
        }

        public long getLastSampleTime()
        {
            return lastSampleTime_;
        }
    }

    private static class Count extends Figure implements CountStatistic
    {
        private long count_;

        Count(String name, ResourceBundle bundle, ApplicationServer.EntityBeanFigures figures, long count)
        {
            super(name, bundle, figures);
            // A primitive copy, fixed at construction.
            count_ = count;
        }

        public long getCount()
        {
            return count_;
        }
    }

    /**
     * The range is current, low water mark and high water mark.
     */
    private static class Range extends Figure implements RangeStatistic
    {
        private long[] range_;

        Range(String name, ResourceBundle bundle, ApplicationServer.EntityBeanFigures figures, long[] range)
        {
            super(name, bundle, figures);
            // Cloning keeps later changes to the server's array out of this statistic. The array
            // must hold at least three values, or the getters throw
            // ArrayIndexOutOfBoundsException.
            range_ = (long[]) range.clone();
        }

        public long getCurrent()
        {
            return range_[0];
        }

        public long getLowWaterMark()
        {
            return range_[1];
        }

        public long getHighWaterMark()
        {
            return range_[2];
        }
    }
}
