/*
 * Empty interface: it declares no methods and serves only as a type.
 */
package oracle.j2ee.resourceprovider;

public interface ResourceProviderDetail
{
}
