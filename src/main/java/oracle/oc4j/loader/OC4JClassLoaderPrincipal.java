/*
 * Adds an OC4J level to the ClassLoaderPrincipal hierarchy. The nested Application subclass takes
 * an application name and reports its kind as "OC4JClassLoaderPrincipal$Application".
 */
package oracle.oc4j.loader;

import oracle.classloader.ClassLoaderPrincipal;

/** Defines a new level of ClassLoaderPrinicpal hierarchy specific to OC4J
  */
public class OC4JClassLoaderPrincipal
    extends ClassLoaderPrincipal
{
    public OC4JClassLoaderPrincipal(String name)
    {
        super(name);
    }

    public static class Application
        extends OC4JClassLoaderPrincipal
    {
        public Application(String name)
        {
            super(name);
        }
        protected String kind() {return "OC4JClassLoaderPrincipal$Application";}
    }
}
