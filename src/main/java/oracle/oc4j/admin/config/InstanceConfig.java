package oracle.oc4j.admin.config;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.UserManager;
import oracle.security.jazn.spi.xml.XMLRealmUser;

/** 
 * class to facilitate creation of a new OC4J instance. Users can use this for:<pre>
 * 1. activate the admin user
 * 2. check existing directory 
 * 3. create new OC4J instance
 * 4. update the configuration files(server.xml, application.xml,...)
 * </pre>
 */
public class InstanceConfig 
{
   // oracle home
   String _oracleHome= null;
   // oracle configuration home
   String _configHome = null;
   // the new OC4J instance
   String _oc4jName = null;
   // the path to the new OC4J instance
   String _oc4jPath = null;
   // The directory for which _oc4j instance uses
   private File _oc4jDir = null;
   /**
    * Platform separator, used to join every path this class builds.
    */
   static final String SEP = File.separator;
   /**
    * Static and replaced by each constructor, so all instances use the most recently created
    * helper.
    */
   static LocalizationHelper _locHelper = null;

   /**
    * @param oracleHome Oracle home directory.
    * @param configHome Oracle configuration home directory.
    * @param oc4jName Name of the new OC4J instance.
    */ 
   public InstanceConfig(String oracleHome, String configHome, String oc4jName) 
   {
      _oracleHome = oracleHome;
      _configHome = configHome; // config.home
      _oc4jName = oc4jName;

      // Drops one trailing separator so the joined paths have no doubled separator, e.g. "/oh/"
      // becomes "/oh". Both homes must be non-null and non-empty, or this line throws.
      if (_oracleHome.charAt(_oracleHome.length()-1) == File.separatorChar)
         _oracleHome = _oracleHome.substring(0,_oracleHome.length()-1);
      if (_configHome.charAt(_configHome.length()-1) == File.separatorChar)
         _configHome = _configHome.substring(0,_configHome.length()-1);

      // Example: config home "/cfg" and name "inst1" give "/cfg/j2ee/inst1".
      _oc4jPath = _configHome + SEP + "j2ee" + SEP + _oc4jName;
      _locHelper = new LocalizationHelper();
   }

   /**
    * Sets the admin user active.
    */ 
   public void activateUser(String password)
      throws CreationException
   {
      // Reads jazn.xml of the newly extracted instance, so installNewInstance must have run first.
      ConfigUtils.log("Activating the oc4jadmin user for the new OC4J instance " + _oc4jName);
      try
      {
         String jaznPath = _oc4jPath + SEP + "config"+ SEP +"jazn.xml";
         ConfigUtils.log("Reading JAAS configuration settings in the file " + jaznPath);
         ConfigUtils.log("jaznPath.exists() = " + (new File(jaznPath)).exists());
         JAZNConfig jaznconfig = new JAZNConfig(jaznPath);
         RealmManager realmManager = jaznconfig.getRealmManager();
   
         Realm realm = realmManager.getRealm(jaznconfig.getDefaultRealm());
         if (realm == null) {
            throw new Exception(_locHelper.getMessage("default_realm_not_found"));
         }
         UserManager userManager = realm.getUserManager();
         RealmUser realmUser = userManager.getAdminUser();
         if (realmUser == null)
         {
            throw new Exception(_locHelper.getMessage("admin_user_not_found", "oc4jadmin"));
         }
         // The admin user is cast to XMLRealmUser. Any other type fails here, and the general
         // catch below wraps that failure.
         XMLRealmUser xmlRealmUser = (XMLRealmUser)realmUser;
         // Refuses to touch an admin user that is already active, so an existing password is never
         // overwritten.
         if (!xmlRealmUser.isDeactivated())
         {
             throw new CreationException(_locHelper.getMessage("admin_user_not_deactivated",
                            realmUser.getName(), _oc4jPath));
         }
         
         // The password is set and the user reactivated in memory first. Nothing is written until
         // persist, the last step.
         xmlRealmUser.setCredentialsNoCheck(password);
         xmlRealmUser.setDeactivated(false);
         jaznconfig.getJAZNProvider().persist();
      }
      catch (CreationException ce) {
         throw ce;
      }
      catch (IOException ioe)
      {
         throw new CreationException(ioe, ioe.getMessage());
      }
      catch (SecurityException se)
      {
         throw new CreationException(se, se.getMessage());
      }
      catch (Exception e)
      {
         throw new CreationException(e, e.getMessage());
      }
   }

   /**
    * Check whether a directory exists
    *
    * @exception CreationException when directory exists
    */
   public void checkExistingDirectory() throws CreationException {
      File oc4jDirectory = new File(_oc4jPath);
      try {
          ConfigUtils.log(_locHelper.getMessage("check_existing_directory",
                        oc4jDirectory.getCanonicalFile().toString()));
          if (oc4jDirectory.exists()) {
              // A directory can exist under a name differing only in case on a case-insensitive
              // file system. The canonical name reveals which kind of clash it is, e.g. requested
              // "home" found as "Home".
              if (oc4jDirectory.getCanonicalFile().getName().equals(_oc4jName)) {
                  throw new CreationException(_locHelper.getMessage("directory_exists", 
                                        _oc4jPath));
              } else {
                  throw new CreationException(_locHelper.getMessage("directory_exists_case_insensitive",
                                        _oc4jPath));
              } 
          }
      } catch (IOException ioe) {
          throw new CreationException(ioe, ioe.getMessage());
      } catch (CreationException ce) {
          throw ce;
      }
   }

   /**
    * Create new OC4J Instance by extracting oc4j template.jar 
    * to ORACLE_CONFIG_HOME/j2ee/newOC4JInstanceName
    *
    * @exception CreationException if new OC4J instance is not created.
    */
   public void installNewInstance() throws CreationException {

     // The template comes from the oracle home, while the instance is created under the config
     // home.
     String TEMPLATE_JAR = "template.jar";
     String j2eePath = _oracleHome + SEP + "j2ee";
     String defaultTemplateJarName = j2eePath + SEP + "home" + SEP + "lib" + SEP + TEMPLATE_JAR;
     File defaultTemplateJar = new File(defaultTemplateJarName);
     ConfigUtils.log(_locHelper.getMessage("unjar_template_jar", 
                    defaultTemplateJarName));
     // Check the existence of template.jar file
     if (!defaultTemplateJar.exists()) {
       throw new CreationException(_locHelper.getMessage("file_not_exist", 
                            defaultTemplateJarName));
     }
     File oc4jDir = new File(_oc4jPath);
     try {
       // create the new OC4J instance directory if not exist
       if ( !oc4jDir.exists() && !oc4jDir.mkdirs() ) {
         throw new CreationException(_locHelper.getMessage("fail_create_directory",
                      _oc4jPath));
       }
       // take the default template and copy it over.
       ConfigUtils.unjar(_oc4jPath, defaultTemplateJar);
       String oc4jDotPropertiesPath = _oc4jPath + SEP + "config" + SEP + "oc4j.properties";
       File oc4jDotProperties = new File(oc4jDotPropertiesPath);
       // Guarantees oc4j.properties exists, as an empty file, when the template does not supply
       // one.
       if (!oc4jDotProperties.exists()) {
         ConfigUtils.log(_locHelper.getMessage("create_file", oc4jDotPropertiesPath));
         oc4jDotProperties.createNewFile();
       }
     }
     catch (CreationException ce) {
       throw ce;
     }
     catch (Throwable t) {
       throw new CreationException(t, 
             _locHelper.getMessage("fail_initialize_oc4j", _oc4jPath) +
             ": " + t.getMessage());
     }
   }

   /** 
    * Updates the server.xml, application.xml, java2.policy and the like
    * with values entered by the user. At the very least it will replace
    * %s_oraclehome% with the real value of _oracleHome and
    * %s_oracleconfighome% with the real value of _configHome
    *
    * @param extraParams data entered by the user
    *
    * @exception CreationException on error
    */
   public void updateXML(Map extraParams) throws CreationException {
     // Ends with a separator so the file names below can be appended directly.
     String xmlPath = _oc4jPath + SEP + "config" + SEP ;

     try {
         // Update the ascontrol ohs-routing in default-web-site.xml
         if ( (extraParams.get("asc.routable") != null) &&
              (extraParams.get("asc.routable").equals("true"))
            ) {
           ConfigUtils.updateXML(xmlPath + "default-web-site.xml", "web-app",
                                 "ascontrol", "ohs-routing", "true");
         }
         else {
           ConfigUtils.updateXML(xmlPath + "default-web-site.xml", "web-app",
                                 "ascontrol", "ohs-routing", "false");
         }
         if ( (extraParams.get("asc.enable") != null) &&
              (extraParams.get("asc.enable").equals("true"))
            ) {
           ConfigUtils.updateXML(xmlPath + "server.xml", "application",
                                 "ascontrol", "start", "true");
         }
         else {
           ConfigUtils.updateXML(xmlPath + "server.xml", "application",
                                 "ascontrol", "start", "false");
         }
         // javasso is always set not to start, whatever the parameters say.
         ConfigUtils.updateXML(xmlPath + "server.xml", "application",
                               "javasso", "start", "false");
         // Update the %s_oraclehome% in server.xml, application.xml and system-application.xml
         ConfigUtils.instantiateVarsInXmls(xmlPath + "server.xml",
                               null, "%s_oraclehome%", _oracleHome);
         ConfigUtils.instantiateVarsInXmls(xmlPath + "application.xml",
                               null, "%s_oraclehome%", _oracleHome);
         ConfigUtils.instantiateVarsInXmls(xmlPath + "system-application.xml",
                               null, "%s_oraclehome%", _oracleHome);
         // Update the ${oracle.oc4j.instancename} in the connector grant of java2.policy
         ConfigUtils.instantiateVarsInXmls(xmlPath + "java2.policy",
                               "connector", "${oracle.oc4j.instancename}", _oc4jName);
         // Update the %s_oracleconfighome% in j2ee-logging.xml
         ConfigUtils.instantiateVarsInXmls(xmlPath + "j2ee-logging.xml",
                               null, "%s_oracleconfighome%", _configHome);
     }
     catch (CreationException ce) {
         throw ce;
     }
     catch (Exception e){
        throw new CreationException(e, e.getMessage());
     }
  }

  /**
   * Permit to remove the new instance
   *
   * @param continueOnError if an error occurs do I continue 
   * or exit the program
   */
   public void permitRemove(boolean continueOnError)
   throws CreationException {
     // When continueOnError is true and the directory is missing, nothing is removed and no error
     // is raised.
     try {
       boolean ready = prepareRemoveInstance(continueOnError);
       if (ready) 
         ConfigUtils.recursiveRemove(getOc4jDir()); 
     }
     catch (CreationException ce) {
       throw ce;
     }
     catch (Exception ce) {
       throw new CreationException(ce, _locHelper.getMessage("error_delete_directory",
                    _oc4jName) + ": " + ce.getMessage());
     }
   }

  /**
   * Prepare to remove the new instance
   *
   * @param continueOnError if an error occurs do I continue or
   * not
   *
   * @return boolean 'true' if the instance directory exists
   * and needs to be removed
   */
   private boolean prepareRemoveInstance(boolean continueOnError)
   throws CreationException 
   {
    File oc4jDir = new File(_oc4jPath);
    if (oc4jDir.exists()) {
        // Stores the directory that permitRemove deletes. _oc4jDir stays null until this runs.
        setOc4jDir(oc4jDir); 
        return true;
    }
    else if (continueOnError){
        return false; 
    }
    else {
        throw new CreationException(_locHelper.getMessage("file_not_exist", oc4jDir.toString()));
    }
  }
  private void setOc4jDir(File dir) {
    _oc4jDir = dir;
  }
  private File getOc4jDir() {
    return _oc4jDir;
  }
}
