/*
 * An empty interface: a type with no methods or constants.
 */
package oracle.oc4j.admin.management.shared;

public interface WebModule
{
}
