package oracle.oc4j.admin.jmx.shared.exceptions;

/**
 * A management failure that callers need not declare, such as a malformed argument.
 */
public class JMXRuntimeException extends RuntimeException
{
    public JMXRuntimeException(String message)
    {
        super(message);
    }
}
