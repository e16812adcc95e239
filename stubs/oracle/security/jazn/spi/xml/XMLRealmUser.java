/*
 * Replacement for the security library's XML realm user: a user element of jazn.xml with the
 * attributes name, deactivated and credentials. Changes stay in memory until the provider
 * persists them.
 */
package oracle.security.jazn.spi.xml;

import oracle.security.jazn.realm.RealmUser;

import org.w3c.dom.Element;

public class XMLRealmUser implements RealmUser
{
    private Element element;

    public XMLRealmUser(Element element)
    {
        this.element = element;
    }

    public String getName()
    {
        return element.getAttribute("name");
    }

    public boolean isDeactivated()
    {
        return Boolean.parseBoolean(element.getAttribute("deactivated"));
    }

    public void setDeactivated(boolean deactivated)
    {
        element.setAttribute("deactivated", String.valueOf(deactivated));
    }

    /** Stores the password as given, without a password-policy check. */
    public void setCredentialsNoCheck(String password)
    {
        element.setAttribute("credentials", password);
    }
}
