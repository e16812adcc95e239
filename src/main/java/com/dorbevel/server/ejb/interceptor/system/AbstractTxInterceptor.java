/*
 * Provides transaction interceptors with shared helpers: suspend and resume pick the local or
 * remote path of EJBTransactionManager, and convertAndHandleMethodException maps a bean method's
 * exception to the one to rethrow, marking the transaction rollback-only when needed.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.EJBTransactionManager;
import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.deployment.ApplicationException;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.logging.EJBTransactionMessages;

import java.rmi.NoSuchObjectException;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.transaction.Transaction;

public abstract class AbstractTxInterceptor implements Interceptor
{
  /**
   * Pass the Transaction returned here, and the same local flag, to resume.
   */
  protected Transaction suspend(boolean local) throws Exception
  {
    if (local) return EJBTransactionManager.getInstance().suspendLocal();
    else return EJBTransactionManager.getInstance().suspendRemote();
  }

  protected void resume(Transaction tx, boolean local)
    throws Exception
  {
    if (local) EJBTransactionManager.getInstance().resumeLocal(tx);
    else EJBTransactionManager.getInstance().resumeRemote(tx);
  }

  protected Exception convertAndHandleMethodException(
          Throwable e, InvocationContext ctx, boolean userTx)
  {
    // Missing-object exceptions pass through untouched: no lookup, rollback or logging.
    if (e instanceof NoSuchObjectException ||
        e instanceof NoSuchObjectLocalException) {
      return (Exception)e;
    }

    if (e instanceof EJBException) {
      // A recoverable root cause is returned in place of its wrapper without touching the
      // transaction; otherwise the original e, not the root cause, goes on below.
      EJBException rootCause = EJBUtils.unwrapSystemException((EJBException)e);
      if (EJBUtils.isRecoverableSystemException(
            rootCause)) return rootCause;
    }

    ApplicationException ae = ctx.getMethodState().getBeanDescriptor()
      .getEJBPackage().getApplicationException(e);
    
    // A declared application exception is returned unchanged, marking rollback only if its
    // descriptor asks; one that EJBUtils alone recognises is returned unchanged with no rollback.
    if (ae != null) {
        // Application exceptions may request a rollback
        if (ae.getRollback()) {
          EJBTransactionManager.getInstance().setContainerRollbackOnly();
        }
    } else if (! EJBUtils.isApplicationException(e)) {
        // Other exceptions are wrapped for a local or remote caller, with userTx passed through,
        // before rollback marking, the callback and severe logging.
        if (ctx.getMethodState().isLocal()) {
          e = EJBUtils.getLocalUserException(e, userTx);        
        } else {
          e = EJBUtils.getUserException(e, userTx);
        }
        if (getTransaction() != null) {
          EJBTransactionManager.getInstance().setContainerRollbackOnly();
        }

        TxLifecycleCallback callback = ctx.getTxLifecycleCallback();
        if (callback != null) {
          callback.OC4J_transactionSystemException(ctx, e);
        }

        EJBTransactionMessages.severeMethodException(
                    ctx.getMethodState().getBeanDescriptor(),
                    ctx.getMethod(), e);
    }

    return (Exception)e;
  }

  protected Transaction getTransaction()
  {
    return EJBTransactionManager.getTransaction();
  }
}
