package oracle.j2ee.admin.jmx;

import java.util.Locale;

/**
 * The state of one thread's JMX call: the caller's locale, null when the caller gave none.
 */
public class JMXState
{
    private Locale locale;

    public Locale getLocale()
    {
        return locale;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }
}
