package oracle.oc4j.admin.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The create-instance command: makes a new server instance under
 * &lt;configHome&gt;/j2ee/&lt;instanceName&gt; from &lt;oracleHome&gt;/j2ee/home/lib/template.jar.
 * <pre>
 * java oracle.oc4j.admin.config.CreateInstance -instanceName name [-oracleHome dir]
 *      [-configHome dir] [-groupName g] [-httpPort n] [-protocol ajp|http|ajps|https]
 *      [-numProcs n] [-opmnSnippet file] [-defaultAdminPass] [-startASControl]
 *      [-ASControlIsRoutable] [-noCloneHome]
 * </pre>
 * The password of the admin user is read from standard input unless -defaultAdminPass is given.
 */
public class CreateInstance
{
   public static void main(String[] args)
   {
      System.exit(run(args, System.in));
   }

   /** Runs the command and returns its exit code. */
   static int run(String[] args, InputStream in)
   {
      CommandParser parser = new CommandParser();
      LocalizationHelper locHelper = CommandParser._locHelper;
      // set once the instance directory may be made, so a failure from then on removes it
      InstanceConfig config = null;
      try {
         parser.parseArguments(new ArrayList(Arrays.asList(args)));
         if (parser.getOracleHome() == null) {
            parser.setOracleHome(System.getenv("ORACLE_HOME"));
            if (parser.getConfigHome() == null)
               parser.setConfigHome(parser.getOracleHome());
         }
         if (parser.getOracleHome() == null)
            throw new CreationException(locHelper.getMessage("null_oracle_home"));
         InstanceConfig instance = new InstanceConfig(parser.getOracleHome(),
                                     parser.getConfigHome(), parser.getInstanceName());
         instance.checkExistingDirectory();
         config = instance;
         config.installNewInstance();
         config.updateXML(parser.getExtraParams());
         if (!parser.defaultAdminPass()) {
            System.out.println(locHelper.getMessage("enter_admin_password"));
            String password = new BufferedReader(new InputStreamReader(in)).readLine();
            if (password == null || password.equals(""))
               throw new CreationException(locHelper.getMessage("missing_admin_password"));
            config.activateUser(password);
         }
         System.out.println(locHelper.getMessage("instance_created", parser.getInstanceName(),
                                                 config._oc4jPath));
         return 0;
      } catch (CreationException | IOException e) {
         System.err.println(e.getMessage());
         try {
            if (config != null)
               config.permitRemove(true);
         } catch (CreationException ce) {
            System.err.println(ce.getMessage());
         }
         return 1;
      }
   }
}
