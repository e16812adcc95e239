package com.dorbevel.server.ejb.interceptor;

import com.dorbevel.server.ejb.MethodState;
import com.dorbevel.server.ejb.interceptor.system.TxLifecycleCallback;

import java.lang.reflect.Method;

/**
 * One call of a bean method as the container's interceptors see it.
 */
public interface InvocationContext
{
  MethodState getMethodState();

  Method getMethod();

  /**
   * The callback told of system exceptions in the call's transaction, or null.
   */
  TxLifecycleCallback getTxLifecycleCallback();
}
