package oracle.oc4j.admin.management.callbackinterfaces;

import oracle.oc4j.admin.management.shared.OHSRoutingInfo;

/**
 * Callback the server implements for a web site reached through AJP: whether the front HTTP
 * server routes requests to the whole site, to an application or to one of its web modules.
 */
public interface J2EEAJPWebSiteCallBackIf extends J2EEWebSiteCallBackIf
{
    public OHSRoutingInfo[] getOHSRoutingDetail();

    public boolean getOHSRouting();
    public void setOHSRouting(boolean value);

    public boolean getOHSRouting(String appName);
    public void setOHSRouting(String appName, boolean value);

    public boolean getOHSRouting(String appName, String webModuleName);
    public void setOHSRouting(String appName, String webModuleName, boolean value);

    /**
     * Tells the front HTTP server that the routing changed.
     */
    public void notifyOHSRoutingChange();
}
