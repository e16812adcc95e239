/*
 * Declares the JMX management interface of a test MBean: attributes of simple and collection
 * types, counter operations on a count and threshold, listener and notification controls,
 * application and web module registration, operations that throw, and write-only persistence
 * attributes paired with operations.
 */
package oracle.oc4j.admin.jmx.server.mbeans;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

public interface TesterMBean
{
 /**
  * Under standard MBean naming the attribute keeps the lowercase spelling after the get or set
  * prefix, so it is exposed as randomAttribute; the other lowercase getters and setters follow the
  * same rule.
  */
 public String getrandomAttribute();
 public void setrandomAttribute( String value );
 public void registerListener( String listenerName );

 public void unregisterListener( String listenerName );

 public String[] listMBeansWithListener();

 public void fireEvent( );

 public void setCount( Integer count );

 /**
  * The begin and end calls take the same listener name, and only the end call returns a result, an
  * int.
  */
 public void beginAttributeChangeNotification( String listenerName ) throws Exception;

 public int endAttributeChangeNotification( String listenerName ) throws Exception;

 public Integer getCount( );

 public void setThreshold( Integer threshold );

 public Integer getThreshold();

 public Integer increment( Integer amount );

 public Integer increment();

 public Integer decrement( Integer amount );

 public Integer decrement();

 public Vector checkSerialization( Hashtable table, String name, Integer count );

 public void throwException() throws ParseException;

 public void throwRuntimeException();

 public void registerApplication( String appName ) throws Exception;

 public void unregisterApplication( String appName ) throws Exception;

 public void registerWebModule( String appName, String moduleName ) throws Exception;

 public void unregisterWebModule( String appName, String moduleName ) throws Exception;

 public Locale getLocale();
 public Locale getTheLocale();

 /**
  * A boolean getter with the is prefix exposes a read-only attribute named Working.
  */
 public boolean isWorking();

 public void generateDocumentation( String path ) throws IOException;

 public void setProperties( Properties table );
 public Properties getProperties();

 public void setVector( Vector table );
 public Vector getVector();

 public void setTreeSet( TreeSet table );
 public TreeSet getTreeSet();

 public void testProperties( Properties prop );

 public List getoverloaded() ;
 public void setoverloaded( List overloaded ) ;
 public void setoverloaded( ArrayList overloaded ) ;

 public String getattributeWithMbeanReStart();

 public void setattributeWithMbeanReStart(String value);

 public String operationWithMbeanReStart();

 /**
  * state has a getter and a setter, so it is read-write, while store has only a getter and is
  * read-only.
  */
 public int getstate();
 public void setstate(int state);
 public int getstore();

 /**
  * Each persistent attribute below has a setter but no getter, so it is write-only, and each sits
  * beside an operation with the same suffix.
  */
 public void persistentOperation();
 public void setpersistentAttribute(String pAttr);

 public void persistentOperationNoMoreOftenThan();
 public void setpersistentAttributeNoMoreOftenThan(String pAttr);

 public void persistentOperationNoMoreOftenThanLong();
 public void setpersistentAttributeNoMoreOftenThanLong(String pAttr);

 public void persistentOperationOnTimer();
 public void setpersistentAttributeOnTimer(String pAttr);

 public void persistentOperationOnUnregister();
 public void setpersistentAttributeOnUnregister(String pAttr);

}
