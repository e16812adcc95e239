/*
 * No members are declared here; it serves only as a type.
 */
package oracle.oc4j.admin.management.mbeans.proxies;

public interface J2EEDomainMBeanProxy
{
}
