package oracle.oc4j.hooks;

import oracle.hooks.HookPoint;

/**
 * The applications' hook points, fired around each deploy and undeploy with
 * the application's name as the first argument.
 */
public class ApplicationProtocol extends HookPoint
{
    public static final ApplicationProtocol PRE_DEPLOY_APPLICATION = new ApplicationProtocol("PRE_DEPLOY_APPLICATION");
    public static final ApplicationProtocol POST_DEPLOY_APPLICATION = new ApplicationProtocol("POST_DEPLOY_APPLICATION");
    public static final ApplicationProtocol PRE_UNDEPLOY_APPLICATION = new ApplicationProtocol("PRE_UNDEPLOY_APPLICATION");
    public static final ApplicationProtocol POST_UNDEPLOY_APPLICATION = new ApplicationProtocol("POST_UNDEPLOY_APPLICATION");

    private ApplicationProtocol(String name)
    {
        super(name);
    }
}
