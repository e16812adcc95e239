package oracle.oc4j.admin.management.mbeans;

/**
 * A deployed EJB, named after its application, module and server.
 */
public interface Ejb extends J2EEServerDependentObject
{
}
