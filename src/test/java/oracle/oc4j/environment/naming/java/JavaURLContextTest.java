/*
 * Checks that java: URL lookups resolve against the environment context of the Application held by
 * the current thread's ThreadState container. Lookups go through JNDI InitialContext as well as
 * directly through javaURLContextFactory and javaURLContext. The environment is a Spring
 * SimpleNamingContext with two bindings. Each test installs its own container, and @After clears
 * it so the next test starts without one.
 */
package oracle.oc4j.environment.naming.java;

import static org.junit.Assert.*;

import com.dorbevel.server.Application;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContext;

public class JavaURLContextTest {
  private final Object ds = new Object(), session = new Object();
  private final SimpleNamingContext envCtx = new SimpleNamingContext();
  /**
   * The same JNDI settings passed straight to the factory; under the standard URL package rule,
   * the prefix plus ".java.javaURLContextFactory" names the factory for the java: scheme.
   */
  private final Hashtable env = new Hashtable();

  public JavaURLContextTest() {
    envCtx.bind("jdbc/ds", ds);
    envCtx.bind("mail/s", session);
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.dorbevel.server.ApplicationInitialContextFactory");
    env.put(Context.URL_PKG_PREFIXES, "oracle.oc4j.environment.naming");
  }

  @After
  public void clearThreadState() {
    ThreadState.getCurrentState().contextContainer = null;
  }

  @Test
  public void lookupThroughJndiResolvesAgainstTheThreadsApplication() throws Exception {
    ThreadState.getCurrentState().contextContainer = new ContextContainer(new Application("app", envCtx));
    // the settings come from the program's jndi.properties
    assertSame(ds, new InitialContext().lookup("java:comp/env/jdbc/ds"));
    // Looking up "java:comp/env" itself returns the application's environment context instance.
    assertSame(envCtx, new InitialContext().lookup("java:comp/env"));
    try {
      new InitialContext().lookup("java:comp/env/jdbc/OrdersDS");
      fail();
    } catch (NameNotFoundException e) {
    }
  }

  @Test
  public void lookupFailsWithoutContainerOrApplication() {
    // With no container at all the first message is expected; with a container that holds no
    // Application, the second.
    assertLookupFails("Unable to find ThreadState on current thread");
    ThreadState.getCurrentState().contextContainer = new ContextContainer();
    assertLookupFails("Application was not set on current thread");
  }

  /**
   * Both the InitialContext path and the direct factory path must fail with the same message.
   */
  private void assertLookupFails(String message) {
    try {
      new InitialContext().lookup("java:comp/env/jdbc/ds");
      fail();
    } catch (NamingException e) {
      assertEquals(message, e.getMessage());
    }
    try {
      new javaURLContextFactory().getObjectInstance("java:comp/env/jdbc/ds", null, null, env);
      fail();
    } catch (Exception e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void factoryAnswersOnlyForTheApplicationFactory() throws Exception {
    ThreadState.getCurrentState().contextContainer = new ContextContainer(new Application("app", envCtx));
    javaURLContextFactory factory = new javaURLContextFactory();
    assertSame(session, factory.getObjectInstance("java:comp/env/mail/s", null, null, env));
    // With any other initial factory class the factory returns null, declining to handle the
    // lookup.
    env.put(Context.INITIAL_CONTEXT_FACTORY, "org.example.OtherFactory");
    assertNull(factory.getObjectInstance(null, null, null, env));
  }

  @Test
  public void contextResolvesOnlyCompEnvAndForwardsOtherCalls() throws Exception {
    // Built directly over the environment context, so no ThreadState is involved here.
    javaURLContext ctx = new javaURLContext(envCtx);
    assertSame(session, ctx.lookup("java:comp/env/mail/s"));
    // Only names under java:comp/env resolve; another java:comp name and a bare name both fail,
    // even though jdbc/ds is bound in envCtx.
    for (String name : new String[] { "java:comp/UserTransaction", "jdbc/ds" }) {
      try {
        ctx.lookup(name);
        fail(name);
      } catch (NameNotFoundException e) {
      }
    }
    // Calls other than lookup are forwarded to the wrapped context, so the binding appears in
    // envCtx.
    ctx.bind("x", "y");
    assertEquals("y", envCtx.lookup("x"));
  }
}
