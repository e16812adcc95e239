/*
 * A serializable value, such as J2EEAJPWebSiteCallBackIf.getOHSRoutingDetail returns in an array,
 * carrying one application name, web module name and routing flag. It has no setters, so each
 * instance keeps the values it was built with.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * Whether the front HTTP server routes requests to one web module of an application.
 */
public class OHSRoutingInfo implements Serializable
{
    private String applicationName_;
    private String webModuleName_;
    private boolean ohsRouting_;

    public OHSRoutingInfo(String applicationName, String webModuleName, boolean ohsRouting)
    {
        applicationName_ = applicationName;
        webModuleName_ = webModuleName;
        ohsRouting_ = ohsRouting;
    }

    public String getApplicationName()
    {
        return applicationName_;
    }

    public String getWebModuleName()
    {
        return webModuleName_;
    }

    public boolean getOHSRouting()
    {
        return ohsRouting_;
    }
}
