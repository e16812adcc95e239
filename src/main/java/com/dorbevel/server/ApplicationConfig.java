/*
 * Empty interface: it declares no methods and serves only as a type.
 */
package com.dorbevel.server;

public interface ApplicationConfig
{
}
