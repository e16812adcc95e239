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
        Element realm = named(root, "realm", name);
        return realm == null ? null : new Realm(realm);
    }

    /** The first element with that tag under parent whose name attribute is name, or null. */
    static Element named(Element parent, String tag, String name)
    {
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            if (e.getAttribute("name").equals(name))
                return e;
        }
        return null;
    }
}
