/*
 * Empty interface with no methods; it serves only as a type.
 */
package oracle.as.j2ee.transaction;

public interface TransactionManagerConfiguration
{
}
