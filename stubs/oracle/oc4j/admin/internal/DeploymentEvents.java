/*
 * Stand-in for the deployment engine's event reporting: sends each step of a
 * deploy or undeploy as a JMX notification to every handler, the message
 * written in the handler's locale, the source the handler itself and the user
 * data the application's name.
 */
package oracle.oc4j.admin.internal;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.management.Notification;

class DeploymentEvents
{
    private static long sequence = 0;

    private final Vector handlers = new Vector();

    void add(DeployerNotificationHandlerIF handler)
    {
        handlers.add(handler);
    }

    void send(String type, String appName, String pattern, Object[] args)
    {
        for (Iterator i = handlers.iterator(); i.hasNext();)
        {
            DeployerNotificationHandlerIF handler = (DeployerNotificationHandlerIF) i.next();
            String message = new MessageFormat(pattern, handler.getLocale()).format(args);
            Notification n = new Notification(type, handler, nextSequence(), message);
            n.setUserData(appName);
            handler.sendNotification(n);
        }
    }

    private static synchronized long nextSequence()
    {
        return ++sequence;
    }
}
