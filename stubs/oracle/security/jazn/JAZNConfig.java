/*
 * Replacement for the security library's JAZN configuration: reads a jazn.xml of the form
 *   <jazn default-realm="R"><realm name="R" admin-user="U"><user name="U" deactivated="true"
 *   credentials="..."/>...</realm>...</jazn>
 * and hands out its realms, users and the provider that writes it back.
 */
package oracle.security.jazn;

import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.spi.xml.XMLJAZNProvider;

public class JAZNConfig
{
    private XMLJAZNProvider provider;

    public JAZNConfig(String path) throws Exception
    {
        provider = new XMLJAZNProvider(path);
    }

    public String getDefaultRealm()
    {
        return provider.getDocument().getDocumentElement().getAttribute("default-realm");
    }

    public RealmManager getRealmManager()
    {
        return new RealmManager(provider.getDocument().getDocumentElement());
    }

    public XMLJAZNProvider getJAZNProvider()
    {
        return provider;
    }
}
