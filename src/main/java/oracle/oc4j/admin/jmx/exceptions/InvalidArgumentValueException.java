package oracle.oc4j.admin.jmx.exceptions;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * Thrown when a value handed to a management attribute or operation is refused.
 */
public class InvalidArgumentValueException extends JMXException
{
    public InvalidArgumentValueException(String message)
    {
        super(message);
    }
}
