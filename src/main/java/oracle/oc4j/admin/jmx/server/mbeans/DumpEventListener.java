package oracle.oc4j.admin.jmx.server.mbeans;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.management.Notification;
import javax.management.NotificationListener;

/**
* DumpEventListener - useful for testing & diagnostics
*/
public class DumpEventListener implements NotificationListener
{
 private PrintStream out_ = null;

 /**
 * Default Constructor.  The output stream defaults to System.out.
 */
 public DumpEventListener() {
     out_ = System.out;
 }

 /**
 * Another Constructor.  Use the specified output stream
 */
 public DumpEventListener( OutputStream sink ) {
     out_ = new PrintStream( sink );
 }

 /**
 * Another Constructor.  Use the specified PrintStream for output.
 */
 public DumpEventListener( PrintStream sink ) {
     out_ = sink;
 }

 /**
 * Handles the delivery of Notification events.
 */
 public void handleNotification(Notification notification, Object handback)
 {
  // The whole block is built first and written with one println, so blocks from listeners on other
  // threads sharing the stream do not interleave line by line.
  StringBuffer msg = new StringBuffer();
  msg.append( "Begin Notification -------------------" );
  msg.append( "\n" );
  msg.append( "Source: " );
  // A notification with a null source throws NullPointerException here, and nothing is printed;
  // a null message or null user data prints as "null".
  msg.append( notification.getSource().toString() );
  msg.append( "\n" );
  msg.append( "Type: " );
  msg.append( notification.getType() );
  msg.append( "\n" );
  msg.append( "TimeStamp: " + notification.getTimeStamp() );
  msg.append( "\n" );
  msg.append( "SequenceNumber: " + notification.getSequenceNumber() );
  msg.append( "\n" );
  msg.append( "Message: " );
  msg.append( notification.getMessage() );
  msg.append( "\n" );
  msg.append( "User Data: " );
  msg.append( notification.getUserData() );
  msg.append( "\n" );
  msg.append( "End Notification ----------------------" );

  out_.println( msg.toString() );
  // Flushed after every block, because a PrintStream wrapped around a raw OutputStream is not
  // auto-flushing.
  out_.flush();
 }
}
