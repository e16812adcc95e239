/*
 * Records each JMX notification it receives by bumping a counter and appending the notification to
 * a vector, which callers read back later through the two getters.
 */
package oracle.oc4j.admin.jmx.server.mbeans;

import java.util.Vector;

import javax.management.Notification;
import javax.management.NotificationListener;

public class TestListener implements NotificationListener
{
 private int eventCount_ = 0;
 private Vector events_ = null;

 public TestListener()
 {
  events_ = new Vector();
 }

 public int getEventCount()
 {
  return eventCount_;
 }

 public Vector getEvents()
 {
  // Returns the field itself, so later deliveries still appear in it.
  return events_;
 }

 /**
 * Handles the delivery of Notification events.
 */
 public void handleNotification(Notification notification, Object handback)
 {
  eventCount_++;
  events_.add(notification);
 }
}
