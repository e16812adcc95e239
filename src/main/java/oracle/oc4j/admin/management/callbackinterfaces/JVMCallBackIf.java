package oracle.oc4j.admin.management.callbackinterfaces;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import oracle.oc4j.admin.internal.DeployerException;

/**
 * Callback the management layer uses to reach the running server for runtime state and for adding
 * or removing applications.
 */
public interface JVMCallBackIf
{
    public void forceCheckForUpdates();   
        
    /*
     * Returns the local adress to RMI server
     */
    public InetAddress getRmiServerAddress()
        throws UnknownHostException, SecurityException;
    
    /*
     * Returns the RMI port number.
     */
    public int getRMIPort();
    
    /*
     * Return RMISPort
     */
    public int getrmisPort();
    
    /*
     * True if the runtime is ready.
     */
    public boolean isReady();

    /**
     * Adding and removing an application report failure only through DeployerException.
     */
    public void addApplicationToRuntime(String app,
                                        Map options)
        throws DeployerException;

    public void removeApplicationFromRuntime(String app)
        throws DeployerException;
    
}
