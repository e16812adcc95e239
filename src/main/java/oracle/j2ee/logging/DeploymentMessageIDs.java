package oracle.j2ee.logging;

/**
 * The IDs of the deployment log messages.
 */
public interface DeploymentMessageIDs
{
}
