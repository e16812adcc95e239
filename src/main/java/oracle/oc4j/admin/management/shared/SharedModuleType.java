package oracle.oc4j.admin.management.shared;

/**
 * The kind of module a deploy or undeploy is about.
 */
public enum SharedModuleType
{
    EAR, WAR, EJB, RAR
}
