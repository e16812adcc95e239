package oracle.oc4j.admin.internal;

import java.util.Hashtable;

/**
 * Keeps what each upload left behind, the uploaded File, under its upload id.
 */
public class UploaderStateKeeper
{
    private static Hashtable states = new Hashtable();

    public static void setState(Integer uploadId, Object state)
    {
        states.put(uploadId, state);
    }

    public static Object getState(Integer uploadId)
    {
        return states.get(uploadId);
    }
}
