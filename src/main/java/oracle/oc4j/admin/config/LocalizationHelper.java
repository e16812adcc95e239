package oracle.oc4j.admin.config;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Looks up the texts of the create-instance command in CreateInstanceMessageBundle and fills in
 * their {0} and {1} placeholders.
 */
public class LocalizationHelper
{
   private ResourceBundle _bundle =
      ResourceBundle.getBundle("oracle.oc4j.admin.config.CreateInstanceMessageBundle");

   public String getMessage(String key)
   {
      return MessageFormat.format(_bundle.getString(key), new Object[0]);
   }

   public String getMessage(String key, Object arg)
   {
      return MessageFormat.format(_bundle.getString(key), new Object[] { arg });
   }

   public String getMessage(String key, Object arg1, Object arg2)
   {
      return MessageFormat.format(_bundle.getString(key), new Object[] { arg1, arg2 });
   }
}
