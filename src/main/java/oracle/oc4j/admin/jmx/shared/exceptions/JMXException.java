package oracle.oc4j.admin.jmx.shared.exceptions;

/**
 * A failure of a management operation, reported to the JMX caller.
 */
public class JMXException extends Exception
{
    public JMXException(String message)
    {
        super(message);
    }
}
