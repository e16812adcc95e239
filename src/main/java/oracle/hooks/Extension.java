package oracle.hooks;

/**
 * A server extension: activated with its arguments, it adds hooks to the
 * hook points of the protocols it depends on.
 */
public interface Extension
{
    public Class[] getDependentProtocols();

    public void activate(String[] args);
}
