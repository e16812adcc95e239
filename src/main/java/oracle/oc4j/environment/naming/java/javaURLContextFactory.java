/*
 * Resolves java: URLs to the current thread's application naming context, but only when the
 * environment names ApplicationInitialContextFactory as its initial context factory. A null object
 * yields the context itself, a String is looked up in it, and anything else yields null.
 */
package oracle.oc4j.environment.naming.java;

import com.dorbevel.server.ApplicationInitialContextFactory;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

public class javaURLContextFactory implements ObjectFactory {
  public javaURLContextFactory() { };

  public Object getObjectInstance(Object obj, Name name, 
				  Context nameCtx, Hashtable environment)
    throws Exception
  {
    String initialContextFactoryValue =
      (String) environment.get(Context.INITIAL_CONTEXT_FACTORY);
    String applicationInitialContextFactoryName =
      ApplicationInitialContextFactory.class.getName();
    
    // Returning null here tells JNDI this factory cannot handle the request, so other factories
    // may be tried.
    if ((initialContextFactoryValue == null) || 
	(!initialContextFactoryValue.equals(applicationInitialContextFactoryName))) {
      return null;
    } else {
      if (obj == null) {
	// Return an object representing the context
	return getApplicationContext();
      } else
	if (obj instanceof String) {
	  // The name of an object
	  Context appContext = getApplicationContext();
	  return appContext.lookup((String)obj);
	} else {
	  // Don't know what to do with this Reference object
	  return null;
	}
    }
  }

  /**
   * Both the container and its application must be set on the calling thread, otherwise a
   * NamingException is raised instead of a null context being returned.
   */
  private Context getApplicationContext() throws NamingException{
    ContextContainer contextContainer = ThreadState.getCurrentState().getContextContainer();
    if (contextContainer == null) {
      throw new NamingException("Unable to find ThreadState on current thread");
    }
    if (contextContainer.getApplication() == null) {
	throw new NamingException("Application was not set on current thread");
    }
    return contextContainer.getApplication().getContext();
  }
}
