/*
 * Replacement for the security library's user manager: the users of one realm element of
 * jazn.xml, whose admin-user attribute names the admin user.
 */
package oracle.security.jazn.realm;

import oracle.security.jazn.spi.xml.XMLRealmUser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserManager
{
    private Element realm;

    public UserManager(Element realm)
    {
        this.realm = realm;
    }

    /** The user named by the realm's admin-user attribute, or null. */
    public RealmUser getAdminUser()
    {
        String admin = realm.getAttribute("admin-user");
        NodeList users = realm.getElementsByTagName("user");
        for (int i = 0; i < users.getLength(); i++) {
            Element user = (Element) users.item(i);
            if (user.getAttribute("name").equals(admin))
                return new XMLRealmUser(user);
        }
        return null;
    }
}
