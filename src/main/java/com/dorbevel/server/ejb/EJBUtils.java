package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.ConcurrentAccessException;
import javax.ejb.EJBException;
import javax.ejb.IllegalLoopbackException;
import javax.ejb.TransactionRolledbackLocalException;
import javax.transaction.TransactionRolledbackException;

/**
 * The EJB specification's rules for application and system exceptions.
 */
public class EJBUtils
{
  /**
   * A checked exception other than RemoteException is an application exception; runtime
   * exceptions, RemoteExceptions and errors are system exceptions.
   */
  public static boolean isApplicationException(Throwable e)
  {
    return e instanceof Exception && !(e instanceof RuntimeException) &&
      !(e instanceof RemoteException);
  }

  /**
   * Follows the chain of EJBExceptions wrapped in one another down to the innermost one.
   */
  public static EJBException unwrapSystemException(EJBException e)
  {
    while (e.getCausedByException() instanceof EJBException) {
      e = (EJBException)e.getCausedByException();
    }
    return e;
  }

  /**
   * Concurrent access to a busy stateful or singleton bean leaves the bean and the transaction
   * intact, so the caller may retry; a loopback call would fail again.
   */
  public static boolean isRecoverableSystemException(EJBException e)
  {
    return e instanceof ConcurrentAccessException &&
      !(e instanceof IllegalLoopbackException);
  }

  /**
   * The system exception a local caller gets: TransactionRolledbackLocalException when the method
   * ran in the caller's transaction (userTx), EJBException otherwise.
   */
  public static Throwable getLocalUserException(Throwable e, boolean userTx)
  {
    if (userTx) {
      if (e instanceof TransactionRolledbackLocalException) return e;
      return new TransactionRolledbackLocalException(e.toString(), toException(e));
    }
    if (e instanceof EJBException) return e;
    return new EJBException(e.toString(), toException(e));
  }

  /**
   * The system exception a remote caller gets: TransactionRolledbackException when the method ran
   * in the caller's transaction (userTx), RemoteException otherwise.
   */
  public static Throwable getUserException(Throwable e, boolean userTx)
  {
    if (userTx) {
      if (e instanceof TransactionRolledbackException) return e;
      TransactionRolledbackException re = new TransactionRolledbackException(e.toString());
      re.detail = e;
      return re;
    }
    if (e instanceof RemoteException) return e;
    return new RemoteException(e.toString(), e);
  }

  private static Exception toException(Throwable e)
  {
    if (e instanceof Exception) return (Exception)e;
    return new Exception(e);
  }
}
