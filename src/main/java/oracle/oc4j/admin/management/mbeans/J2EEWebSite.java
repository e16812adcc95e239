package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.management.callbackinterfaces.J2EEWebSiteCallBackIf;

/**
 * Base of the web site MBeans, named j2eeType=J2EEWebSite after the site and its server. The
 * subclasses keep the callback with its own type.
 */
public abstract class J2EEWebSite extends J2EEServerDependentObjectBase
    implements J2EEWebSiteMBean
{
    protected J2EEWebSite(J2EEWebSiteCallBackIf callBackIf, String domainName,
                          String j2eeWebSiteName, String j2eeServerName)
    {
        super(domainName, j2eeServerName);
        setBaseObjectName(":j2eeType=J2EEWebSite,name=" + j2eeWebSiteName +
                          ",J2EEServer=" + j2eeServerName);
    }

    protected J2EEWebSite(J2EEWebSiteCallBackIf callBackIf, String j2eeWebSiteName)
    {
        setBaseObjectName(":j2eeType=J2EEWebSite,name=" + j2eeWebSiteName +
                          ",J2EEServer=" + getJ2EEServerName());
    }

    protected J2EEWebSite(Locale loc)
    {
        super(loc);
    }

    public String getDescription()
    {
        return getLocalizedMessage("j2eewebsite_description");
    }
}
