package oracle.oc4j.admin.management.mbeans;

/**
 * A managed object that belongs to one J2EE server.
 */
public interface J2EEServerDependentObject extends J2EEManagedObject
{
}
