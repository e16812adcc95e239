/*
 * Declares attributes shared by deployed objects: the owning server as a string and as an
 * ObjectName, both of which can fail on a malformed name, and the standard and proprietary
 * deployment descriptors.
 */
package oracle.oc4j.admin.management.mbeans;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.oc4j.admin.management.mbeans.proxies.J2EEDeployedObjectProxy;

public interface J2EEDeployedObject extends J2EEDeployedObjectProxy
{
    public String getserver() throws MalformedObjectNameException;
    public ObjectName getServer() throws MalformedObjectNameException;
    public String getdeploymentDescriptor();
    public String getproprietaryDeploymentDescriptor();
}
