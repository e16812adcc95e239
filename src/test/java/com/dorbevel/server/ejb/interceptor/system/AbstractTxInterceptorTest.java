/*
 * Tests AbstractTxInterceptor's suspend and resume and its exception conversion against the real
 * transaction manager. Each test captures the transaction logger's records in logged and the
 * lifecycle callback's exceptions in notified. The declared map answers the bean's
 * application-exception lookups, and local chooses between the local and remote view. tearDown
 * detaches the handler and rolls back any transaction a test leaves behind.
 */
package com.dorbevel.server.ejb.interceptor.system;

import static org.junit.Assert.*;

import com.dorbevel.server.ejb.EJBTransactionManager;
import com.dorbevel.server.ejb.MethodState;
import com.dorbevel.server.ejb.deployment.ApplicationException;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.*;
import java.util.logging.*;

import javax.ejb.*;
import javax.transaction.*;

import org.junit.*;

public class AbstractTxInterceptorTest
{
  /**
   * An empty subclass, so the abstract class's inherited methods can be called directly.
   */
  static class TestTxInterceptor extends AbstractTxInterceptor {}

  private final TestTxInterceptor interceptor = new TestTxInterceptor();
  private final TransactionManager tm = EJBTransactionManager.getInstance().getTransactionManager();
  private final Logger logger = Logger.getLogger("com.dorbevel.server.ejb.transaction");
  private final List<LogRecord> logged = new ArrayList<LogRecord>();
  private final List<Throwable> notified = new ArrayList<Throwable>();
  /**
   * Looked up by the exception's exact class, so a subclass of a declared exception is not found.
   */
  private final Map<Class, ApplicationException> declared = new HashMap<Class, ApplicationException>();
  private final Handler handler = new Handler() {
    public void publish(LogRecord r) { logged.add(r); }
    public void flush() {}
    public void close() {}
  };
  private boolean local;

  @Before
  public void setUp()
  {
    logger.addHandler(handler);
    // Stops the captured records from also reaching the parent handlers.
    logger.setUseParentHandlers(false);
  }

  @After
  public void tearDown() throws Exception
  {
    logger.removeHandler(handler);
    logger.setUseParentHandlers(true);
    // The transaction is bound to the test thread, so one left active or marked for rollback would
    // carry over into the next test.
    if (tm.getTransaction() != null) tm.rollback();
  }

  private Exception convert(Throwable e, boolean userTx)
  {
    // The descriptor and the callback are lambdas; the callback records only its second argument,
    // the exception.
    final BeanDescriptor bean = () -> e2 -> declared.get(e2.getClass());
    final MethodState state = new MethodState() {
      public BeanDescriptor getBeanDescriptor() { return bean; }
      public boolean isLocal() { return local; }
    };
    return interceptor.convertAndHandleMethodException(e, new InvocationContext() {
      public MethodState getMethodState() { return state; }
      public Method getMethod() { return Object.class.getMethods()[0]; }
      public TxLifecycleCallback getTxLifecycleCallback() { return (c, t) -> notified.add(t); }
    }, userTx);
  }

  /**
   * Asserts the status, then replaces the transaction with a fresh active one, so the next check
   * in the same test starts from STATUS_ACTIVE.
   */
  private void assertStatus(int status) throws Exception
  {
    assertEquals(status, tm.getStatus());
    tm.rollback();
    tm.begin();
  }

  @Test
  public void suspendsResumesAndConvertsASystemException() throws Exception
  {
    tm.begin();
    Transaction tx = tm.getTransaction();
    // With either flag value, suspend detaches the current transaction and resume reattaches it.
    for (boolean flag : new boolean[] { true, false }) {
      assertSame(tx, interceptor.suspend(flag));
      assertNull(tm.getTransaction());
      interceptor.resume(tx, flag);
      assertSame(tx, tm.getTransaction());
    }

    IllegalStateException bug = new IllegalStateException("bug");
    // An undeclared unchecked exception under a user transaction is wrapped in
    // TransactionRolledbackException, marks the transaction for rollback, reaches the callback
    // once and is logged at SEVERE with the wrapper.
    Exception e = convert(bug, true);
    assertTrue(e instanceof TransactionRolledbackException);
    assertSame(bug, e.getCause());
    assertEquals(Status.STATUS_MARKED_ROLLBACK, tx.getStatus());
    assertEquals(Arrays.asList(e), notified);
    assertEquals(Level.SEVERE, logged.get(0).getLevel());
    assertSame(e, logged.get(0).getThrown());
  }

  @Test
  public void passesThroughMissingObjectsRecoverableAndApplicationExceptions() throws Exception
  {
    tm.begin();
    Exception[] same = { new NoSuchObjectLocalException(), new NoSuchObjectException("x"),
                         new IOException() };
    // These come back unchanged and leave the transaction active.
    for (Exception e : same) {
      assertSame(e, convert(e, true));
    }
    ConcurrentAccessTimeoutException busy = new ConcurrentAccessTimeoutException();
    // Two nested EJBException layers are unwrapped down to the ConcurrentAccessTimeoutException
    // inside.
    assertSame(busy, convert(new EJBException(new EJBException(busy)), true));
    assertStatus(Status.STATUS_ACTIVE);
    assertTrue(logged.isEmpty() && notified.isEmpty());

    // Both declared exceptions come back as they are and neither is logged; only the one whose
    // flag is true marks the transaction for rollback.
    declared.put(IllegalArgumentException.class, new ApplicationException(false));
    declared.put(ArithmeticException.class, new ApplicationException(true));
    IllegalArgumentException kept = new IllegalArgumentException();
    assertSame(kept, convert(kept, true));
    assertStatus(Status.STATUS_ACTIVE);
    ArithmeticException rolled = new ArithmeticException();
    assertSame(rolled, convert(rolled, true));
    assertStatus(Status.STATUS_MARKED_ROLLBACK);
    assertTrue(logged.isEmpty() && notified.isEmpty());
  }

  @Test
  public void convertsByViewAndUserTransaction() throws Exception
  {
    tm.begin();
    local = true;
    EJBException loop = new EJBException(new IllegalLoopbackException());
    // On the local view without a user transaction, the EJBException is returned unchanged but the
    // transaction is still marked for rollback.
    assertSame(loop, convert(loop, false));
    assertStatus(Status.STATUS_MARKED_ROLLBACK);
    assertTrue(convert(new NullPointerException(), true) instanceof TransactionRolledbackLocalException);
    assertStatus(Status.STATUS_MARKED_ROLLBACK);

    local = false;
    RemoteException remote = new RemoteException("down");
    Exception e = convert(remote, true);
    assertTrue(e instanceof TransactionRolledbackException);
    assertSame(remote, e.getCause());
    assertStatus(Status.STATUS_MARKED_ROLLBACK);
    // Three records in all, from the three conversions in this test.
    assertEquals(3, logged.size());
  }

  @Test
  public void convertsAndLogsWithoutATransaction() throws Exception
  {
    NullPointerException npe = new NullPointerException();
    // With no transaction, the remote view gives a plain RemoteException and the local view an
    // EJBException, each wrapping the original; the two conversions give two records and two
    // notifications in all.
    Exception e = convert(npe, false);
    assertEquals(RemoteException.class, e.getClass());
    assertSame(npe, e.getCause());
    local = true;
    e = convert(npe, false);
    assertEquals(EJBException.class, e.getClass());
    assertSame(npe, ((EJBException)e).getCausedByException());
    assertNull(tm.getTransaction());
    assertEquals(2, logged.size());
    assertEquals(2, notified.size());
  }
}
