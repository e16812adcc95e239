package oracle.oc4j.admin.config;

/**
 * Raised when a new server instance cannot be created; the message is what the user is shown.
 */
public class CreationException extends Exception
{
   public CreationException(String message)
   {
      super(message);
   }

   public CreationException(Throwable cause, String message)
   {
      super(message, cause);
   }
}
