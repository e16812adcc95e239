/*
 * Declares the management interface for EJB compiler settings: five boolean attributes that
 * control IIOP generation, debugging, verbosity and kept output. Each attribute is exposed as a
 * get/set pair named with a lowercase attribute word.
 */
package oracle.oc4j.admin.management.mbeans;

import oracle.oc4j.admin.management.mbeans.proxies.EjbCompilerMBeanProxy;

public interface EjbCompilerMBean extends EjbCompilerMBeanProxy, J2EEServerDependentObject
{
    public boolean getgenerateIIOP();
    public void setgenerateIIOP(boolean _generateIIOP);
    
    public boolean getiiopDebug();
    public void setiiopDebug(boolean _iiopDebug);
    
    public boolean getkeepIIOP();
    public void setkeepIIOP(boolean _keepIIOP);
    
    public boolean getiiopVerbose();
    public void setiiopVerbose(boolean _iiopVerbose);
    
    public boolean getdebugIIOPWrapperCode();
    public void setdebugIIOPWrapperCode(boolean _value);
}
