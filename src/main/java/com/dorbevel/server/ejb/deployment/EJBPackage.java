package com.dorbevel.server.ejb.deployment;

/**
 * A deployed EJB module, holding the application exceptions it declares.
 */
public interface EJBPackage
{
  /**
   * The declaration for the exception's class, or null when it is not declared an application
   * exception.
   */
  ApplicationException getApplicationException(Throwable e);
}
