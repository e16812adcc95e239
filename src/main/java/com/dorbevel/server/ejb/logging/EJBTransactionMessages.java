/*
 * Logs a bean method's system exception at SEVERE on one named logger, building the record by hand
 * so that the method, bean and exception fill the message's placeholders.
 */
package com.dorbevel.server.ejb.logging;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Log messages of the EJB container's transaction handling.
 */
public class EJBTransactionMessages
{
  private static final Logger logger = Logger.getLogger("com.dorbevel.server.ejb.transaction");

  public static void severeMethodException(BeanDescriptor descriptor, Method method, Throwable e)
  {
    LogRecord record = new LogRecord(Level.SEVERE,
      "System exception in method {0} of bean {1}: {2}");
    record.setLoggerName(logger.getName());
    record.setParameters(new Object[] { method, descriptor, e });
    // Attaches the stack trace, which the placeholder alone would show only as toString.
    record.setThrown(e);
    logger.log(record);
  }
}
