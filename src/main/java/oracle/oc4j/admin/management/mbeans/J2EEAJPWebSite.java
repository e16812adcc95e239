/*
 * Manages OHS routing for an AJP web site as a model MBean. init registers a read-write ohsRouting
 * flag, a read-only array of routing details, and two operations, setOHSRouting and getOHSRouting,
 * that take a JMX object name string. Those operations parse the name and use its j2eeType key to
 * pick the web-module or application form of the callback call. They then delegate to the
 * J2EEAJPWebSiteCallBackIf kept by the constructor. A static flag shared by all instances decides
 * whether a successful change is followed by a change notification.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEAJPWebSiteCallBackIf;
import oracle.oc4j.admin.management.shared.OHSRoutingInfo;

public class J2EEAJPWebSite extends J2EEWebSite 
    implements J2EEWebSiteMBean
{
    /**
     * Typed copy of the callback that is also passed to the superclass; it stays null when the
     * object is built from a Locale only.
     */
    private J2EEAJPWebSiteCallBackIf callBackIf_;

    public J2EEAJPWebSite(J2EEAJPWebSiteCallBackIf callBackIf, String domainName,
                          String j2eeWebSiteName, String j2eeServerName)
    {

        super(callBackIf, domainName, j2eeWebSiteName, j2eeServerName);
        callBackIf_ = callBackIf;
        init();
    }

    public J2EEAJPWebSite(J2EEAJPWebSiteCallBackIf callBackIf, 
                          String j2eeWebSiteName)
    {
        super(callBackIf, j2eeWebSiteName);
        callBackIf_ = callBackIf;
        init();
    }

    public J2EEAJPWebSite(Locale loc)
    {
        super(loc);
        init();
    }

    /**
     * Attribute types are given as class name strings, and the detail attribute uses the JVM array
     * descriptor for OHSRoutingInfo[]. Both operations reuse the objectName parameter description
     * key.
     */
    private void init()
    {
        addModelMBeanAttributeInfo(
            new ModelMBeanAttributeInfo(
                "ohsRouting", 
                "java.lang.Boolean", 
                getLocalizedMessage("j2eeajpwebsite_OHSRouting"), 
                true, true, false));
        
        addModelMBeanAttributeInfo(
            new ModelMBeanAttributeInfo(
                "ohsRoutingDetail", 
                "[Loracle.oc4j.admin.management.shared.OHSRoutingInfo;", 
                getLocalizedMessage("j2eeajpwebsite_OHSRoutingDetail"), 
                true, false, false));
        
        // Parameter order must match setOHSRouting(String, Boolean), because the operation info
        // describes the parameters by position.
        MBeanParameterInfo[] params = new MBeanParameterInfo[2];
        params[0] = 
            new MBeanParameterInfo(
                "objectName",
                "java.lang.String",
                getLocalizedMessage("j2eeajpwebsite_setOHSRouting_objname"));
        params[1] = 
            new MBeanParameterInfo(
                "value",
                "java.lang.Boolean",
                getLocalizedMessage("j2eeajpwebsite_setOHSRouting_value"));
        addModelMBeanOperationInfo(
                                   new ModelMBeanOperationInfo(
                                                               "setOHSRouting", 
                                                               getLocalizedMessage("j2eeajpwebsite_setOHSRouting"), 
                                                               params,
                                                               "void",
                                                               MBeanOperationInfo.ACTION));

        // A new one-element array is built for getOHSRouting, leaving the two-element array
        // already given to setOHSRouting untouched.
        params = new MBeanParameterInfo[1];
        params[0] = 
            new MBeanParameterInfo(
                "objectName",
                "java.lang.String",
                getLocalizedMessage("j2eeajpwebsite_setOHSRouting_objname"));

        addModelMBeanOperationInfo(
                                   new ModelMBeanOperationInfo(
                                                               "getOHSRouting", 
                                                               getLocalizedMessage("j2eeajpwebsite_OHSRouting"), 
                                                               params,
                                                               "java.lang.Boolean",
                                                               MBeanOperationInfo.ACTION));
    }

    public OHSRoutingInfo[] getohsRoutingDetail()
    {
        return callBackIf_.getOHSRoutingDetail();
    }
    
    /**
     * Boxes the callback's primitive result because the attribute is declared as
     * java.lang.Boolean.
     */
    public Boolean getohsRouting()
    {
        return new Boolean(callBackIf_.getOHSRouting());        
    }

    /**
     * Unboxes the argument, so a null value throws NullPointerException before the callback is
     * reached.
     */
    public void setohsRouting(Boolean value)
    {
        callBackIf_.setOHSRouting(value.booleanValue());
    }

    /**
     * Static, so turning notification off affects every instance loaded by this class loader until
     * it is set back; it starts as true.
     */
    private static boolean notifyOHSRoutingChange = true;
    public static void setNotifyOHSRoutingChange(boolean value)
    {
        notifyOHSRoutingChange = value;
    }

    private final String WEB_MODULE = "WebModule";
    private final String J2EE_APPLICATION = "J2EEApplication";
    /**
     * Example: a name with j2eeType=WebModule, J2EEApplication=shop and name=web updates routing
     * for module web of application shop. A name with j2eeType=J2EEApplication and name=shop
     * updates the whole application. Any other j2eeType throws before any update or notification.
     */
    public void setOHSRouting(String objName, Boolean value)
    {
        try
        {
            ObjectName name = new ObjectName(objName);
            
            if (WEB_MODULE.equals(
                    name.getKeyProperty("j2eeType")))
            {
                callBackIf_.setOHSRouting(name.getKeyProperty(J2EE_APPLICATION),
                                          name.getKeyProperty("name"),
                                          value.booleanValue());                
            }
            else if (J2EE_APPLICATION.equals(
                         name.getKeyProperty("j2eeType")))                         
            {
                callBackIf_.setOHSRouting(name.getKeyProperty("name"),
                                          value.booleanValue());
            }
            else 
            {
                throw new JMXRuntimeException("invalid j2eeType, " 
                                              + WEB_MODULE 
                                              + " or " 
                                              + J2EE_APPLICATION
                                              + " are expected.");                
            }
            
            // Reached only after one of the two callback updates succeeded.
            if (notifyOHSRoutingChange)
            {
                callBackIf_.notifyOHSRoutingChange();
            }
        }
        catch (MalformedObjectNameException e)
        {
            // A malformed name becomes an unchecked JMXRuntimeException carrying the offending
            // string; the parse exception's own detail is not kept.
            throw new JMXRuntimeException("invalid object name: " + objName);
        }
    }

    /**
     * Uses the same j2eeType dispatch as setOHSRouting. A missing key property makes
     * getKeyProperty return null, which is passed to the callback as is.
     */
    public Boolean getOHSRouting(String objName)
    {
        try
        {
            ObjectName name = new ObjectName(objName);
            if (WEB_MODULE.equals(
                    name.getKeyProperty("j2eeType")))
            {
                return new Boolean(callBackIf_.getOHSRouting(name.getKeyProperty(J2EE_APPLICATION),
                                                             name.getKeyProperty("name")));
            }
            else if (J2EE_APPLICATION.equals(
                         name.getKeyProperty("j2eeType")))                         
            {
                return new Boolean(callBackIf_.getOHSRouting(name.getKeyProperty("name")));
            }
            else 
            {
                throw new JMXRuntimeException("invalid j2eeType, " 
                                              + WEB_MODULE 
                                              + " or " 
                                              + J2EE_APPLICATION
                                              + " are expected.");                
            }            
        }
        catch (MalformedObjectNameException e)
        {
            throw new JMXRuntimeException("invalid object name: " + objName);
        }
    }

}
