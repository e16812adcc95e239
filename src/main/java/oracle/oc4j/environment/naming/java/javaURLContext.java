/*
 * Filters JNDI lookups so that only names under java:comp/env reach the context returned by
 * getContext(); all other names fail with NameNotFoundException.
 */
package oracle.oc4j.environment.naming.java;

import com.dorbevel.naming.FilterContext;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

// Resolves java:comp/env names against the wrapped context
public class javaURLContext extends FilterContext {
  public javaURLContext(Context j2eeContext) {
    super(j2eeContext);
  }

  public Object lookup(String name) throws NamingException {
    if (name.equals("java:comp/env")) {
      return getContext();
    } else if (name.startsWith("java:comp/env/")) {
      // The prefix and its slash are stripped, so "java:comp/env/jdbc/ds" is looked up as
      // "jdbc/ds"; a name like "java:comp/envX" matches neither branch and throws.
      String remainingName = name.substring("java:comp/env/".length());
      return getContext().lookup(remainingName);
    } else {
      throw new NameNotFoundException
	("Name does not exist in the environment naming context");
    }
  }
}
