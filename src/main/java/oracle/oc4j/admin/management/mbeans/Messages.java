/*
 * Supplies the English descriptions of the management MBeans and their statistics as a list
 * resource bundle. J2EEManagedObjectBase.getLocalizedMessage and EntityBeanStatsImpl both load it
 * under the same bundle name, in the locale they are given. J2EEWebSite.getDescription, for
 * example, reads j2eewebsite_description.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.ListResourceBundle;

/**
 * The descriptions of the management MBeans and of their statistics, in English.
 */
public class Messages extends ListResourceBundle
{
    /**
     * Keys must be unique. EntityBeanStatsImpl builds its keys as "entitybeanstats_" plus a
     * statistic name, so CreateCount, RemoveCount, ReadyCount and PooledCount each need a row
     * here. Without one, building the statistics throws MissingResourceException; ReadyCount, for
     * example, reads entitybeanstats_ReadyCount.
     */
    private static final Object[][] contents_ = {
        { "j2eedomain_description", "The management domain of the J2EE servers" },
        { "j2eedomain_servers", "The J2EE servers of the domain" },
        { "j2eewebsite_description", "A web site of the J2EE server" },
        { "j2eedeployedobjectbase_deploymentDescriptor", "The standard deployment descriptor" },
        { "j2eedeployedobjectbase_proprietaryDeploymentDescriptor", "The server-specific deployment descriptor" },
        { "j2eeajpwebsite_OHSRouting", "Whether the front HTTP server routes requests here" },
        { "j2eeajpwebsite_OHSRoutingDetail", "The front HTTP server routing of each application and web module" },
        { "j2eeajpwebsite_setOHSRouting", "Sets whether the front HTTP server routes requests to a web module or application" },
        { "j2eeajpwebsite_setOHSRouting_objname", "The object name of a WebModule or J2EEApplication" },
        { "j2eeajpwebsite_setOHSRouting_value", "True to route requests, false not to" },
        { "entitybean_description", "An entity bean" },
        { "entitybean_typeOfPersistence", "The type of persistence of the bean" },
        { "entitybean_beanPoolingMinInstance", "The least number of bean instances kept in the pool" },
        { "entitybean_beanPoolingMaxInstance", "The largest number of bean instances kept in the pool" },
        { "entitybean_beanPoolingNumberOfInstanceUsed", "The number of bean instances in use" },
        { "entitybean_active_instances_high_water_mark", "The largest number of bean instances in use at one time" },
        { "entitybeanstats_CreateCount", "The number of beans created" },
        { "entitybeanstats_RemoveCount", "The number of beans removed" },
        { "entitybeanstats_ReadyCount", "The number of bean instances in the ready state" },
        { "entitybeanstats_PooledCount", "The number of bean instances in the pooled state" },
    };

    /**
     * Returns the shared table itself, so its rows must stay unchanged.
     */
    protected Object[][] getContents()
    {
        return contents_;
    }
}
