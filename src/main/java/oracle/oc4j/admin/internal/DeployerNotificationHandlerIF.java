package oracle.oc4j.admin.internal;

import java.util.Locale;

import javax.management.Notification;

/**
 * Receives each step of a deploy or undeploy as a JMX notification, written in the handler's
 * locale.
 */
public interface DeployerNotificationHandlerIF
{
    public void sendNotification(Notification notification);

    public Locale getLocale();
}
