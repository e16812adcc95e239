package com.dorbevel.server.ejb;

import javax.ejb.EJBException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAException;

import org.apache.geronimo.transaction.manager.TransactionManagerImpl;

/**
 * The EJB container's view of transactions. Suspending, resuming, marking rollback-only and
 * finding the thread's transaction are handed on to one JTA transaction manager. Local and remote
 * calls share that manager, so both paths suspend and resume the thread's association.
 */
public class EJBTransactionManager
{
  private static final EJBTransactionManager instance = new EJBTransactionManager();

  private final TransactionManagerImpl transactionManager;

  private EJBTransactionManager()
  {
    try {
      transactionManager = new TransactionManagerImpl();
    } catch (XAException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public static EJBTransactionManager getInstance()
  {
    return instance;
  }

  /**
   * The JTA transaction manager the container's transactions run on.
   */
  public TransactionManager getTransactionManager()
  {
    return transactionManager;
  }

  public static Transaction getTransaction()
  {
    return instance.transactionManager.getTransaction();
  }

  public Transaction suspendLocal() throws Exception
  {
    return transactionManager.suspend();
  }

  public Transaction suspendRemote() throws Exception
  {
    return transactionManager.suspend();
  }

  public void resumeLocal(Transaction tx) throws Exception
  {
    transactionManager.resume(tx);
  }

  public void resumeRemote(Transaction tx) throws Exception
  {
    transactionManager.resume(tx);
  }

  /**
   * Marks the thread's transaction rollback-only; with no transaction there is nothing to mark.
   */
  public void setContainerRollbackOnly()
  {
    Transaction tx = transactionManager.getTransaction();
    if (tx == null) return;
    try {
      tx.setRollbackOnly();
    } catch (Exception e) {
      throw new EJBException(e);
    }
  }
}
