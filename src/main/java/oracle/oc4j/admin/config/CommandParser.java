package oracle.oc4j.admin.config;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class to parse the arguments passed in to the command line prompt.
 * The names of the options are case insensitive. 
 */
public class CommandParser
{
   String _instanceName = null;
   String _groupName = null;
   String _password = null;
   String _oracle_home = null;
   String _port = null;
   String _protocol = null;
   String _config_home = null;
   String _numProcs = null;
   boolean _defaultAdminPass = false;
   boolean _startASControl = false;
   boolean _ascontrolIsRoutable = false;
   /**
    * Cloning is on unless -noCloneHome is given; the other flags start false and can only be
    * switched on.
    */
   boolean _cloneHome = true;
   String _opmnHomeXml = null;
   /**
    * Static and replaced by every constructor call, so all parsers share the most recently created
    * helper.
    */
   static LocalizationHelper _locHelper = null;

   /** Create a parser object */
   public CommandParser() 
   {
     _locHelper = new LocalizationHelper();
   } 

   /** If you need to initialize it */
   public void init() 
   {
   } 

   /**
    * Parse Arguments recognized by the Creation Command
    *
    * @exception CreationException An invalid argument is passed in
    */
   void parseArguments(List args) throws CreationException 
   {
      String instanceName = null;
      String groupName = null;
      String password  = null;
      String port = null;
      String oracle_home = null;
      String protocol = null;
      String numProcs = null;
      String opmnHomeXml = null;

      // The loop ends only once args is empty, so each getNextArgument call has to take an element
      // off the list.
      while (!isArgsEmpty(args)) {
         String argument = ConfigUtils.getNextArgument(args, "argument");
         // Option names are matched ignoring case. A repeated option overwrites the earlier value,
         // and an unknown one aborts the whole parse.
         if (argument.equalsIgnoreCase("-instanceName")) {
            /* instanceName is a required field */
            instanceName = ConfigUtils.getNextArgument(args, _locHelper.getMessage("new_oc4j_name"));
            // A value starting with "-" means the next option was read as the value. For example,
            // "-instanceName -groupName g" is reported as a missing instance name.
            if (instanceName.startsWith("-")) {
                throw new CreationException(_locHelper.getMessage("missing_instance_name"));
            }
            if (!ConfigUtils.isValidName(instanceName)) {
                throw new CreationException(_locHelper.getMessage("not_reserve_characters",
                                instanceName));
            }
            setInstanceName(instanceName);
         } else if (argument.equalsIgnoreCase("-groupName")) {
            groupName = ConfigUtils.getNextArgument(args, _locHelper.getMessage("user_group_name"));
            // Empty and dash-prefixed group names give the same missing-value message.
            if (groupName == null || groupName.equals(""))
               throw new CreationException(_locHelper.getMessage("missing_group_value"));
            if (groupName.startsWith("-")) {
                throw new CreationException(_locHelper.getMessage("missing_group_value"));
            }
            setGroupName(groupName);
         } else if (argument.equalsIgnoreCase("-httpPort")) {
              port = ConfigUtils.getNextArgument(args, _locHelper.getMessage("user_http_port"));
              // The value is parsed only to reject non-numeric text. The original string is
              // stored, and no sign or range check is applied, so "0" and "70000" both pass.
              try {
                 Integer.parseInt(port);
              } catch (NumberFormatException e) {
                 throw new CreationException(_locHelper.getMessage("http_port_not_number"));
              }
              setPort(port);
         } else if (argument.equalsIgnoreCase("-protocol")) {
              protocol = ConfigUtils.getNextArgument(args, _locHelper.getMessage("protocol_value"));
              if (protocol == null || protocol.equals(""))
                 throw new CreationException(_locHelper.getMessage("missing_protocol_value"));
              // Only these four protocols are accepted, in any case. The value is stored in lower
              // case, so "HTTPS" becomes "https".
              if (protocol.equalsIgnoreCase("ajp") ||
                  protocol.equalsIgnoreCase("http") ||
                  protocol.equalsIgnoreCase("ajps") ||
                  protocol.equalsIgnoreCase("https")) {
                 // no-op
              } else {
                 throw new CreationException(_locHelper.getMessage("invalid_protocol_value"));
              }
              setProtocol(protocol.toLowerCase());
         } else if (argument.equalsIgnoreCase("-numProcs")) {
              numProcs = ConfigUtils.getNextArgument(args, _locHelper.getMessage("number_of_procs"));
              // Same check as -httpPort: the value must parse as an int, and the string form is
              // kept.
              try {
                 Integer.parseInt(numProcs);
              } catch (NumberFormatException e) {
                 throw new CreationException(_locHelper.getMessage("number_of_procs_error"));
              }
              setNumProcs(numProcs);
         } else if (argument.equalsIgnoreCase("-oracleHome")) {
            oracle_home = ConfigUtils.getNextArgument(args, _locHelper.getMessage("oracle_home_variable"));
            // The path must exist after canonicalization. The catch also takes the
            // CreationException thrown inside and any error from getCanonicalFile, so every
            // failure yields the same file_not_exist message.
            File oh = new File(oracle_home);
            try {
                if (!oh.getCanonicalFile().exists())
                    throw new CreationException(_locHelper.getMessage("file_not_exist", oracle_home));
            } catch (Throwable t) {
                throw new CreationException(_locHelper.getMessage("file_not_exist", oracle_home));
            }
            setOracleHome(oracle_home); 
         } else if (argument.equalsIgnoreCase("-configHome")) {
            // Assigned to the field directly as well as through the setter. The check after the
            // loop relies on this field.
            _config_home = ConfigUtils.getNextArgument(args, _locHelper.getMessage("oracle_config_home"));
            if (_config_home == null || _config_home.equals(""))
               throw new CreationException(_locHelper.getMessage("missing_config_home_value"));
            if (_config_home.startsWith("-")) {
                throw new CreationException(_locHelper.getMessage("missing_config_home_value"));
            }
            setConfigHome(_config_home); 
        } else if (argument.equalsIgnoreCase("-defaultAdminPass")) {
            _defaultAdminPass = true;
         } else if (argument.equalsIgnoreCase("-startASControl")) {
            _startASControl = true;
         } else if (argument.equalsIgnoreCase("-ASControlIsRoutable")) {
            _ascontrolIsRoutable = true;
         } else if (argument.equalsIgnoreCase("-noCloneHome")) {
            _cloneHome = false;
         } else if (argument.equalsIgnoreCase("-opmnSnippet")) {
            opmnHomeXml = ConfigUtils.getNextArgument(args, _locHelper.getMessage("opmn_snippet"));
            if (opmnHomeXml == null || opmnHomeXml.equals(""))
               throw new CreationException(_locHelper.getMessage("missing_opmn_snippet_value"));
            if (opmnHomeXml.startsWith("-")) {
                throw new CreationException(_locHelper.getMessage("missing_opmn_snippet_value"));
            }
            setOpmnSnippet(opmnHomeXml);
         } else {
            throw new CreationException(_locHelper.getMessage("unknown_argument") + argument);
         }
      }

      // Checked after the loop, so -instanceName may appear anywhere. It is the only required
      // option.
      if (instanceName == null) {
         throw new CreationException(_locHelper.getMessage("null_instance_name"));
      }
      // Config home defaults to the oracle home. It stays null if neither -configHome nor
      // -oracleHome was given.
      if (_config_home == null) 
      {
         _config_home = _oracle_home;
         setConfigHome(_config_home);
      }
   }

   

   /**
    * Check if arguments list is empty.
    */
   boolean isArgsEmpty(List args) 
   {
      return args.isEmpty();
   }

   /** 
    * access method for instance name 
    *
    * @return name of the instance name
    */
   String getInstanceName()
   {
      return _instanceName;
   }

   /**
    * access method to set instance name
    *
    * @param instanceName instance name of this instance
    */
   void setInstanceName(String instanceName)
   {
      _instanceName = instanceName;
   }

   /** 
    * access method for group name
    *
    * @return group name 
    */
   String getGroupName()
   {
      return _groupName;
   }

   /**
    * access method to set group name
    *
    * @param groupName group name of this instance
    */
   void setGroupName(String groupName)
   {
      _groupName = groupName;
   }

   /** 
    * get the password
    *
    * @return password for the administrator
    */
   String getPassword()
   {
      return _password;
   }

   /**
    * set the password for the administrator 
    *
    * @param password for the adminstrator
    */
   void setPassword(String password)
   {
      _password = password;
   }
 
   /** 
    * get oracle home
    *
    * @return oracle home
    */
   String getOracleHome()
   {
      return _oracle_home;
   }

   /**
    * access method to set oracle_home
    *
    * @param oracle_home Set the oracle_home for this instance 
    */
   void setOracleHome(String oracle_home)
   {
      _oracle_home = oracle_home;
   }
  
   /**
    * access method to get config_home
    *
    * @returns config_home
    */ 
   String getConfigHome()
   {
     return _config_home;
   }

   /**
    * access method to set config_home
    *
    * @param config_home Set the config_home for this instance
    */
   void setConfigHome(String config_home) 
   {
     _config_home = config_home;
   }
   
   /**
    * access method to set oc4j's protocol
    *
    * @param protocol  set the protocol for this instance
    */
   void setProtocol(String protocol)
   {
     _protocol = protocol;
   }

   /**
    * access method to return protocol
    *
    * @return _protocol
    */
   String getProtocol()
   {
     return _protocol;
   }

   /**
    * access method to set oc4j's port
    *
    * @param port  set the http port for this instance
    */
   void setPort(String port)
   {
     _port = port;
   }

   /**
    * access method to get oc4j's port
    *
    * @return _port
    */
   String getPort()
   {
     return _port;
   }

   /**
    * access method to set oc4j's numprocs
    *
    * @param numProcs  set the number of processes for this instance
    */
   void setNumProcs(String numProcs)
   {
     _numProcs = numProcs;
   }

   /**
    * access method to get oc4j's numprocs
    *
    * @returns numProcs
    */
   String getNumProcs()
   {
     return _numProcs;
   }

   /**
    * access method to get defaultAdminPass
    *
    * @returns defaultAdminPass
    */
   boolean defaultAdminPass()
   {
     return _defaultAdminPass;
   } 

   /**
    * access method to get startASControl
    *
    * @returns startASControl
    */
   boolean startASControl()
   {
     return _startASControl;
   }

   /**
    * access method to get ascontrolIsRoutable
    *
    * @returns ascontrolIsRoutable
    */
   boolean ascontrolIsRoutable()
   {
     return _ascontrolIsRoutable;
   }

   /**
    * access method to get cloneHome
    *
    * @returns cloneHome
    */
   boolean needCloneHome()
   {
     return _cloneHome;
   }

   /**
    * access method to set opmn.xml snippet file name
    *
    * @param file  opmn.xml snippet file name
    */
   void setOpmnSnippet(String file)
   {
     _opmnHomeXml = file;
   }

   /**
    * access method to return opmn.xml snippet file name
    *
    * @returns _opmnHomeXml snippet file name
    */
   String getOpmnSnippet()
   {
     return _opmnHomeXml;
   }

   /**
    * Logs every setting, then builds the parameter map. String options appear only when set.
    * Boolean options are always present as "true" or "false". The password is neither logged nor
    * added.
    */
   public Map getExtraParams() {
     ConfigUtils.log("       ORACLE_HOME: " + getOracleHome());
     ConfigUtils.log("ORACLE_CONFIG_HOME: " + getConfigHome());
     ConfigUtils.log("        Group name: " + getGroupName());
     ConfigUtils.log("     Instance name: " + getInstanceName());
     ConfigUtils.log("          Protocol: " + getProtocol());
     ConfigUtils.log("         http port: " + getPort());
     ConfigUtils.log("  defaultAdminPass: " + defaultAdminPass());
     ConfigUtils.log("   start ASControl: " + startASControl());
     ConfigUtils.log("ASControl routable: " + ascontrolIsRoutable());
     ConfigUtils.log("          numprocs: " + getNumProcs());
     ConfigUtils.log("     opmn_home.xml: " + getOpmnSnippet());
     ConfigUtils.log("        clone home: " + needCloneHome());
     Map extraParams = new HashMap();
     if (getOracleHome() != null) {
       extraParams.put("oracle.home", getOracleHome());
     }
     if (getConfigHome() != null) {
       extraParams.put("config.home", getConfigHome());
     }
     if (getProtocol() != null) {
       extraParams.put("protocol", getProtocol());
     }
     if (getPort() != null) {
       extraParams.put("port", getPort());
     }
     if (getNumProcs() != null) {
       extraParams.put("numprocs", getNumProcs());
     }
     if (startASControl()) {
       extraParams.put("asc.enable", "true");
     } else {
       extraParams.put("asc.enable", "false");
     }
     if (ascontrolIsRoutable()) {
       extraParams.put("asc.routable", "true");
     } else {
       extraParams.put("asc.routable", "false");
     }
     if (defaultAdminPass()) {
       extraParams.put("defaultAdminPass", "true");
     } else {
       extraParams.put("defaultAdminPass", "false");
     }
     if (needCloneHome()) {
       extraParams.put("clone.home", "true");
     } else {
       extraParams.put("clone.home", "false");
     }
     if (getOpmnSnippet() != null) {
       extraParams.put("opmnsnippet", getOpmnSnippet());
     }
     // Always forced to "false".
     extraParams.put("start.oc4j", "false");
     return extraParams;
   }
}
