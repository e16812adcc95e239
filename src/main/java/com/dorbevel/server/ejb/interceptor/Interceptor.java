package com.dorbevel.server.ejb.interceptor;

/**
 * A link in the container's chain of interceptors around a bean method.
 */
public interface Interceptor
{
}
