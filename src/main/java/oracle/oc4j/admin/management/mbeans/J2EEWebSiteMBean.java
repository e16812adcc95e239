package oracle.oc4j.admin.management.mbeans;

/**
 * A web site of a J2EE server.
 */
public interface J2EEWebSiteMBean extends J2EEServerDependentObject
{
}
