package oracle.j2ee.logging;

/**
 * The IDs of the JNDI log messages.
 */
public interface JndiMessageIDs
{
}
