/*
 * Replacement for the security library's realm manager: finds a realm element of jazn.xml by
 * its name.
 */
package oracle.security.jazn.realm;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RealmManager
{
    private Element root;

    public RealmManager(Element root)
    {
        this.root = root;
    }

    /** The realm of that name, or null. */
    public Realm getRealm(String name)
    {
        NodeList realms = root.getElementsByTagName("realm");
        for (int i = 0; i < realms.getLength(); i++) {
            Element realm = (Element) realms.item(i);
            if (realm.getAttribute("name").equals(name))
                return new Realm(realm);
        }
        return null;
    }
}
