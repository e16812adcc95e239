/*
 * An empty interface: it declares no members, only a type.
 */
package oracle.oc4j.admin.config;

public interface HttpServerConfig
{
}
