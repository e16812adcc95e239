/*
 * Walks a DOM element's children in document order and applies each one to a Java object by
 * reflection, recursing into the object a create method returns, so one call fills a whole tree of
 * objects. A no-argument create method is preferred over a one-argument setter of the same
 * property. A child matching neither aborts the walk, and children applied before it stay applied.
 */
package oracle.oc4j.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds an object tree from a DOM element by naming convention: a child element
 * <code>transport-config</code> calls <code>createTransportConfig()</code> and is built into what
 * that returns; a child element <code>realm</code> calls <code>setRealm(text)</code>, a boolean
 * setter getting the text as a boolean.
 */
public class DocumentSemantics {

  public static void build(Node node, Object object, String rootName) {
    // In recursive calls the child's own name is passed as rootName, so this check always passes
    // for nested elements.
    if (!rootName.equals(node.getNodeName())) {
      throw new IllegalArgumentException("Expected <" + rootName + ">, found <" +
                                         node.getNodeName() + ">");
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      // Text, comment and other non-element nodes between the child elements are skipped.
      if (child.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      String name = child.getNodeName();
      String property = toPropertyName(name);
      Method create = findMethod(object, "create" + property, 0);
      if (create != null) {
        build(child, invoke(create, object, new Object[0]), name);
        continue;
      }
      Method set = findMethod(object, "set" + property, 1);
      if (set == null) {
        throw new IllegalArgumentException("Unknown element <" + name + "> in <" + rootName + ">");
      }
      String text = ((Element)child).getTextContent().trim();
      Class type = set.getParameterTypes()[0];
      // Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1" become
      // false; other parameter types are passed the trimmed text.
      Object value = (type == boolean.class || type == Boolean.class) ?
        (Object)Boolean.valueOf(text) : text;
      invoke(set, object, new Object[] { value });
    }
  }

  // "establish-trust-in-target" becomes "EstablishTrustInTarget".
  private static String toPropertyName(String name) {
    StringBuffer buf = new StringBuffer();
    String[] parts = name.split("-");
    for (int i = 0; i < parts.length; i++) {
      // Empty parts from leading, trailing or doubled dashes add nothing, so "a--b" becomes "AB".
      if (parts[i].length() > 0) {
        buf.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
      }
    }
    return buf.toString();
  }

  /**
   * Searches public methods, inherited ones included; among overloads with the same parameter
   * count, whichever getMethods lists first is taken.
   */
  private static Method findMethod(Object object, String name, int parameterCount) {
    Method[] methods = object.getClass().getMethods();
    for (int i = 0; i < methods.length; i++) {
      if (methods[i].getName().equals(name) &&
          methods[i].getParameterTypes().length == parameterCount) {
        return methods[i];
      }
    }
    return null;
  }

  // A setter's own exception reaches the caller as it was thrown.
  private static Object invoke(Method method, Object object, Object[] args) {
    try {
      return method.invoke(object, args);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException)cause;
      if (cause instanceof Error) throw (Error)cause;
      // Checked exceptions are wrapped because build declares none.
      throw new RuntimeException(cause);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }
}
