/*
 * Replacement for the security library's user manager: the users of one realm element of
 * jazn.xml, whose admin-user attribute names the admin user.
 */
package oracle.security.jazn.realm;

import oracle.security.jazn.spi.xml.XMLRealmUser;

import org.w3c.dom.Element;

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
        Element user = RealmManager.named(realm, "user", realm.getAttribute("admin-user"));
        return user == null ? null : new XMLRealmUser(user);
    }
}
