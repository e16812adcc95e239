/*
 * Declares the management interface of an AJP web site: the site-wide OHS routing flag and
 * details, plus per-application or per-module routing addressed by object name strings.
 */
package oracle.oc4j.admin.management.mbeans;

import oracle.oc4j.admin.management.mbeans.proxies.J2EEAJPWebSiteMBeanProxy;
import oracle.oc4j.admin.management.shared.OHSRoutingInfo;

public interface J2EEAJPWebSiteMBean extends J2EEAJPWebSiteMBeanProxy, J2EEWebSiteMBean
{
    public OHSRoutingInfo[] getohsRoutingDetail();
    
    public Boolean getohsRouting();
    public void setohsRouting(Boolean value);

    public void setOHSRouting(String objName, Boolean value);

    public Boolean getOHSRouting(String objName);    
}
