/*
 * Declares no methods; this interface serves only as a type.
 */
package oracle.j2ee.jms.oc4j;

public interface JMSServerConfig
{
}
