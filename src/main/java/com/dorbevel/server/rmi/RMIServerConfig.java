/*
 * Declares no methods; this interface serves only as a type.
 */
package com.dorbevel.server.rmi;

public interface RMIServerConfig
{
}
