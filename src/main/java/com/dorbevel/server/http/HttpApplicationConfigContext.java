/*
 * Empty interface: it declares no methods and serves only as a type.
 */
package com.dorbevel.server.http;

public interface HttpApplicationConfigContext
{
}
