package oracle.j2ee.util;

import java.util.ListResourceBundle;

/**
 * Base of the log message bundles: each locale's subclass lists its message
 * IDs with their text, found through ResourceBundle.getBundle.
 */
public abstract class LogMessageBundle extends ListResourceBundle
{
}
