/*
 * Replacement for the class-loader library's loader principal: names the
 * owner of the classes a loader defines; it lands in their ProtectionDomain.
 */
package oracle.classloader;

import java.security.Principal;

public class ClassLoaderPrincipal
    implements Principal
{
    private final String name;

    public ClassLoaderPrincipal(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The level of the principal hierarchy, told apart by subclasses.
     */
    protected String kind()
    {
        return "ClassLoaderPrincipal";
    }

    public boolean equals(Object other)
    {
        return other != null && other.getClass() == getClass()
            && name.equals(((ClassLoaderPrincipal) other).name);
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public String toString()
    {
        return kind() + "(" + name + ")";
    }

    public static class MAIN
        extends ClassLoaderPrincipal
    {
        public MAIN(String name)
        {
            super(name);
        }

        protected String kind()
        {
            return "ClassLoaderPrincipal$MAIN";
        }
    }
}
