package oracle.j2ee.admin.jmx;

/**
 * Gives the state of the JMX call the current thread is serving.
 */
public class JMXStateFactory
{
    private static final ThreadLocal states = new ThreadLocal()
    {
        protected Object initialValue()
        {
            return new JMXState();
        }
    };

    public static JMXState getJMXState()
    {
        return (JMXState) states.get();
    }
}
