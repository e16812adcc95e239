package com.dorbevel.server.ejb.deployment;

/**
 * An exception class declared as an application exception, and whether throwing it rolls back
 * the transaction.
 */
public class ApplicationException
{
  private boolean rollback;

  public ApplicationException(boolean rollback)
  {
    this.rollback = rollback;
  }

  public boolean getRollback()
  {
    return rollback;
  }
}
