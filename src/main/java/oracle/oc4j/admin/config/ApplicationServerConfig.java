/*
 * Declares the server-wide configuration contract, extending ServerConfig, that admin code reads
 * and edits. It covers lookups of the default, system and named application configs and their
 * references, and the HTTP, JMS and RMI server sub-configs. It also covers thread pools, the
 * transaction manager, directories and assorted flags. Shared libraries are addressed by a
 * name-and-version pair, with separate calls to add, remove and modify one and to edit its code
 * sources and imports. Accessors that may have to build a config object declare the checked
 * InstantiationException, and most directory accessors declare IOException.
 */
package oracle.oc4j.admin.config;

import com.dorbevel.server.ApplicationConfig;
import com.dorbevel.server.ApplicationConfigReference;
import com.dorbevel.server.ApplicationServerThreadPoolConfig;
import com.dorbevel.server.ServerConfig;
import com.dorbevel.server.WorkManagerThreadPoolConfig;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.http.HttpApplicationConfigContext;
import com.dorbevel.server.rmi.RMIServerConfig;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import oracle.as.j2ee.transaction.TransactionManagerConfiguration;
import oracle.j2ee.jms.oc4j.JMSServerConfig;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;

public interface ApplicationServerConfig extends ServerConfig
{
  /**
   * Recovery codes are the ints 1, 2 and 3, so 0 matches none of them; compare against these names
   * rather than literals.
   */
  public static final int RECOVERY_AUTOMATIC = 1;
  public static final int RECOVERY_PROMPT = 2;
  public static final int RECOVERY_IGNORE = 3;

  /**
   * Verbosity codes run consecutively from 0 to 4, so a bounds check of 0 through 4 covers every
   * named level.
   */
  public static final int VERBOSITY_NONE = 0;
  public static final int VERBOSITY_SPARSE = 1;
  public static final int VERBOSITY_NORMAL = 2;
  public static final int VERBOSITY_RICH = 3;
  public static final int VERBOSITY_ALL = 4;

  /**
   * The default and system applications each come in two forms, the config and its reference, and
   * every one of these lookups declares the checked InstantiationException.
   */
  public ApplicationConfig getDefaultApplicationConfig() throws InstantiationException;
  public ApplicationConfigReference getDefaultApplicationConfigReference() throws InstantiationException;
  public ApplicationConfig getSystemApplicationConfig() throws InstantiationException;
  public ApplicationConfigReference getSystemApplicationConfigReference() throws InstantiationException;
  public HttpApplicationConfigContext getDefaultHttpApplicationConfig() throws InstantiationException;

  public long getTaskManagerGranularity();

  /**
   * Raw List: the compiler checks no element type, so callers must cast each element they read.
   */
  public List getCanonicalInitLibraryPaths();

  public List getSharedLibraries();
  public void setSharedLibraries(List v);
  /**
   * autoDownload is a boxed Boolean, so unlike a primitive it can be passed as null; the arrays
   * carry several code sources, dependencies, imports and paths in one call.
   */
  public void modifySharedLibrary(String name, String version, Boolean autoDownload, 
                                  String[] codeSources, String[] dependsOn, 
                                  ImportSharedLibrary[] imports, String[] implPathList) 
                                  throws InstantiationException;
  public void removeSharedLibrary(String name, String version) throws InstantiationException;
  public void addSharedLibrary(String name, String version, String implVersion, String impl) throws InstantiationException;
  /**
   * This is the only shared-library call here that declares no exception, so callers can probe a
   * name-version pair before adding or removing it without a try block.
   */
  public boolean checkSharedLibraryExists(String name, String version);
  public void removeSharedLibraryCodeSource(String name, String version, String codesource)
              throws InstantiationException;
  public void addSharedLibraryCodeSource(String name, String version, String codesource) 
              throws InstantiationException;
  public void removeSharedLibraryImport(String name, String version, String impName)
              throws InstantiationException;
  public void addSharedLibraryImport(String name, String version, String impName, String impVersion, String impMatchVer)
              throws InstantiationException;

  public HttpServerConfig getHttpServerConfig() throws InstantiationException;
  public JMSServerConfig getJMSServerConfig() throws InstantiationException;
  public RMIServerConfig getRMIServerConfig() throws InstantiationException;

  public String getJavacachePath();

  public String getJ2EELoggingConfigurationPath();

  /**
   * Raw Map: keys and values are untyped, so callers cast what they read.
   */
  public Map getCompilerSettings();

  public boolean getSFSBEnablePassivation();

  /**
   * Declares IOException, like the directory accessors further down.
   */
  public String getSharedLibrariesDirectory() throws IOException;

  public ApplicationConfig getApplicationConfig(String applicationName) throws InstantiationException;
  public List getApplicationConfigs() throws InstantiationException;
  public void removeApplication(String applicationName);
  public void addApplicationConfigReference(ApplicationConfigReference ref);

  public DatabaseSchema getDatabaseSchema(String id) throws InstantiationException;

  public long getNodeID();
  public void setNodeID(long nodeID);

  public boolean isSecure();
  public boolean isLocalhostIsAdmin();
  public boolean getAutoStartApplications();

  public int getClusterPort();

  public void flushGlobalWebAppConfig();

  public URL getURL();

  /**
   * The string form declares no exception, unlike getApplicationDirectory just below, which
   * declares IOException.
   */
  public String getApplicationDirectoryString();
  public String getApplicationDirectory() throws IOException;
  public String getAutoDeployApplicationDirectory() throws IOException;
  public String getDeploymentDirectory() throws IOException;
  public String getConnectorDirectory() throws IOException;

  /**
   * Returns an int; the RECOVERY constants declared above are the named codes of that type in this
   * interface.
   */
  public int getRecoveryProcedure();

  public String getSepConfigPath();

  public WorkManagerThreadPoolConfig getWorkManagerThreadPoolConfig();

  public ApplicationServerThreadPoolConfig getApplicationServerThreadPoolConfig();
  public TransactionManagerConfiguration getTransactionManagerConfiguration() throws InstantiationException;

  public boolean getGlobalJNDILookupEnabled();
  public boolean getEnvironmentNamingURLFactoryEnabled();

  public ApplicationConfigReference getApplicationConfigReference(String name) throws InstantiationException;

  /**
   * Pairs a class name with a raw Map of parameters for that metric collector.
   */
  public String getMetricCollectorClassName();
  public Map getMetricCollectorParams();
  
  /*
   * Returns the index of the default web site.
   */
  public int getDefaultWebSiteIndex();
  
  public void updateJ2eeLogging();
  
  /**
   * Returns Properties path
   *
   * @return propPath
   */
  public String getPropPath(); 

  /**
   * Determines whether new jms server implementation is to be used
   * @return useNewJMSServer
   */
  public boolean useNewJMSServer();

}
