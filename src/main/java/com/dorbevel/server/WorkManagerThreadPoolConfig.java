/*
 * Declares no methods; this interface serves only as a type.
 */
package com.dorbevel.server;

public interface WorkManagerThreadPoolConfig
{
}
