/*
 * Declares no members; implementing it adds only this type.
 */
package oracle.oc4j.admin.management.mbeans.proxies;

public interface EntityBeanMBeanProxy
{
}
