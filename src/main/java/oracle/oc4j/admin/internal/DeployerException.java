package oracle.oc4j.admin.internal;

/**
 * A deploy, redeploy, undeploy, bind or cancel that could not be done.
 */
public class DeployerException extends Exception
{
    public DeployerException(String message)
    {
        super(message);
    }

    public DeployerException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
