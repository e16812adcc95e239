package oracle.oc4j.admin.management.mbeans;

/**
 * A JSR-77 managed object: every management MBean of the server.
 */
public interface J2EEManagedObject
{
}
