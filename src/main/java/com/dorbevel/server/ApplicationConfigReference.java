/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.dorbevel.server;

public interface ApplicationConfigReference
{
}
