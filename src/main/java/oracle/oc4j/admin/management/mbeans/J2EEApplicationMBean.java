/*
 * Declares the management interface of a deployed J2EE application. It covers module listing,
 * realm upkeep of users, groups and permissions, and parent and child application links. It also
 * covers OHS routing, descriptor and path lookups, shared library imports, data sources and
 * connection pools, web site bindings, resource providers and application properties. Methods
 * whose name has a lowercase word after get are JMX attributes; the rest are operations. Several
 * mutating operations declare UnSupportedMBeanOperationException, so callers must handle that
 * refusal.
 */
package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.UnSupportedMBeanOperationException;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.resource.ResourceException;

import oracle.j2ee.resourceprovider.ResourceProviderDetail;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.mbeans.proxies.J2EEApplicationMBeanProxy;
import oracle.oc4j.admin.management.shared.SharedLibraryImport;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.config.DataSourceConfigException;

public interface J2EEApplicationMBean extends J2EEApplicationMBeanProxy, J2EEDeployedObject
{
    /**
     * One attribute returns modules as strings and the next returns them as ObjectName values.
     */
    public String[] getmodules() throws JMXException;
    public ObjectName[] getModules() throws JMXException;      
    public String getcomponentClassification();

    /**
     * The sets are raw types, so callers cast their elements.
     */
    public Set getusers();
    public Set getgroups();
    public Set getallAccessibleUsers();
    public Set getallAccessibleGroups();
    public String getejbClassLoaderPath();
    /**
     * Returns IIOP stub bytes; producing them may fail with IOException.
     */
    public byte[] getiiopStubs()throws IOException;
    
    public void addMailSession(String mailSessionName, Properties props) 
        throws UnSupportedMBeanOperationException;
    public void removeMailSession(String mailSessionName)
        throws UnSupportedMBeanOperationException;
        
    /**
     * Only this two-argument addUser declares UnSupportedMBeanOperationException; the
     * three-argument form and the group operations declare no checked exception.
     */
    public void addUser(String userName,String password) 
        throws UnSupportedMBeanOperationException;
    public void addUser(String userName,String password,String args);
    
    public void removeUser(String userName);
    public void addGroup(String groupName);
    public void addGroup(String groupName,String args);
    public void removeGroup(String groupName);
    
    public void addUserToGroup(String userName,String groupName);
    /**
     * A permission is named by class name, target and optional args; the three-argument overloads
     * leave args out.
     */
    public void addPermissionToGroup(String groupName,String permClass,String target,String args);
    public void addPermissionToGroup(String groupName,String permClass,String target);
    public Set  getPermissionsForGroup(String groupName);
    public Set  getGroupsForUser(String userName);
    
    public void removeUserFromGroup(String userName,String groupName);
    public void removePermissionFromGroup(String groupName,String permClass,String target,String args);
    public void removePermissionFromGroup(String groupName,String permClass,String target);

    
    /**
     * Parent and child links come as ObjectName values here and as plain names in the next pair.
     */
    public ObjectName getparentApplication();
    public ObjectName[] getchildApplications();

    public String getparentApplicationName();
    public String[] getchildApplicationNames();

    /**
     * Application-wide routing flag, declared as a primitive boolean, unlike the Boolean used by
     * the AJP web site MBean.
     */
    public boolean getohsRouting();
    public void setohsRouting(boolean value);

    public String getroutingId();
    public void setroutingId(String routingId)
        throws UnSupportedMBeanOperationException;
    
    public String getarchivePath();
    public String getapplicationRootDirectoryPath();
    public String getdataSourcesDescriptor() throws IOException;
    public String getmetricRulesDescriptor();
    
    public SharedLibraryImport[] getsharedLibraryImports();
    
    /**
     * Creates a pool from a URL, credentials and a driver class name, with the password passed as
     * a plain string.
     */
    public void createJDBCConnectionPool(String name, String dbUrl, String user, String password, String jdbcDriverClass)
        throws DataSourceConfigException, DataSourceException, MBeanException, ResourceException;
    
    public void removeDataSourceConnectionPool(String name) throws DataSourceException, MBeanException;


    /**
     * propertyMap is a raw Map, and timeout is a boxed Integer, so null can be passed for it.
     */
    public void createNativeDataSource(String name, 
                                       String connectionPool,
                                       String user,
                                       String password,
                                       Integer timeout,
                                       String xADataSourceClass,
                                       String description,
                                       Map propertyMap)           
        throws DataSourceConfigException, DataSourceException, MBeanException;

    public void removeNativeDataSource(String name) 
        throws DataSourceException, MBeanException;

    /**
     * Unlike the other data source operations, this one declares
     * UnSupportedMBeanOperationException rather than MBeanException.
     */
    public void 
        createManagedDataSource(String name, 
                                String connectionPool, 
                                String user,
                                String password,
                                Integer timeout,
                                String location,
                                String description,
                                String jndiName,
                                Boolean enabled)
        throws DataSourceConfigException, DataSourceException, 
               UnSupportedMBeanOperationException;

    public void removeManagedDataSource(String name) throws DataSourceException, MBeanException;


    public String[] getproxyInterfaceSQLObjects();

    /**
     * All arguments are strings, including the native flag and the timeout, and the result comes
     * back as a String.
     */
    public String testDatabaseConnection(String url, 
                                         String userName, 
                                         String password, 
                                         String isNative,
                                         String timeout) throws MBeanException;


    public String getwebSite();
    public Map getwebSiteBindings();
    public Map getWebBindings(String applicationName);

    public oracle.oc4j.admin.management.shared.WebModule[] getsyntheticWebModules();

    /**
     * attr is a raw Map passed with the provider class name; InstantiationException is declared
     * for both adding and removing.
     */
    public void addResourceProvider(String providerName, String jndiName, String providerClass, Map attr)
    throws InstantiationException, UnSupportedMBeanOperationException;

    public void removeResourceProvider(String providerName) 
        throws InstantiationException, UnSupportedMBeanOperationException;

    public  Properties getproperties();

    public  ResourceProviderDetail[] getresourceProviders();

     /**
      * setProperty and removeProperty may be refused with UnSupportedMBeanOperationException,
      * while getProperty declares no checked exception.
      */
     public void setProperty(String key,
                             String value)
        throws UnSupportedMBeanOperationException;
    
    public  String getProperty(String key);
    
    public  void removeProperty(String key)
        throws UnSupportedMBeanOperationException;
    
    
}
