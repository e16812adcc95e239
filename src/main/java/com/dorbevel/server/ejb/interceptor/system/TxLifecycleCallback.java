package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.interceptor.InvocationContext;

/**
 * Told by the transaction interceptors when a bean method ends with a system exception.
 */
public interface TxLifecycleCallback
{
  void OC4J_transactionSystemException(InvocationContext ctx, Throwable e);
}
