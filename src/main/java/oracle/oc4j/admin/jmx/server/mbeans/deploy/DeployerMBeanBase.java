package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import java.util.Map;

import javax.management.ObjectName;

import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * DeployerMBeanBase defines the basic interface for all Deployer MBeans.
 *
 * @see DeployerMBeanImplBase
 */
public interface DeployerMBeanBase
{
    /**
     * Asynchronously deploy an uploaded EAR or RAR.
     *
     * @param oid          the upload id of the archive
     * @param appName      the application to deploy
     * @param opts         deployment options
     * @param moduleType   the module type
     * @param targets      the targets to deploy onto
     *
     * @throws DeployerException if there were errors deploying
     */
    public void deploy( Integer oid, String appName, Map opts , SharedModuleType moduleType, ObjectName[] targets )
        throws DeployerException;

    /**
     * Unlike the upload-id form, this returns the id of the running deploy; pass that id to
     * cancel.
     */
    public Integer deploy( String path, String appName, Map opts , SharedModuleType moduleType, ObjectName[] targets )
        throws DeployerException;


    /**
     * Asynchronously redeploy an uploaded EAR or RAR
     *
     * @param oid          the upload id of the archive
     * @param appName      the application to redeploy
     * @param opts         deployment options
     * @param moduleType   the module type
     * @param targets      the targets to deploy onto
     *
     * @exception DeployerException thrown during redeploy errors
     */
    public void redeploy( Integer oid, String appName, Map opts , SharedModuleType moduleType, ObjectName[] targets )
        throws DeployerException;

    /**
     * Returns the id that cancel accepts while the redeploy is still running.
     */
    public Integer redeploy( String path, String appName, Map opts , SharedModuleType moduleType, ObjectName[] targets )
        throws DeployerException;
    /**
     * Asynchronously undeploys an application
     *
     * @exception DeployerException thrown during undeploy errors
     */
    public void undeploy(String appName, boolean isRar, ObjectName[] targets) throws DeployerException;

    /**
     * Cancels a deploy process
     *
     * @param oid  the OID used for this deploy
     */
    public void cancel(Integer oid) throws DeployerException;
}
