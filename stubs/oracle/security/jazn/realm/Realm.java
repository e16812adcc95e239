/*
 * Replacement for the security library's realm: a realm element of jazn.xml.
 */
package oracle.security.jazn.realm;

import org.w3c.dom.Element;

public class Realm
{
    private Element element;

    public Realm(Element element)
    {
        this.element = element;
    }

    public UserManager getUserManager()
    {
        return new UserManager(element);
    }
}
