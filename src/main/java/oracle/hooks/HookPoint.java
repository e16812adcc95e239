package oracle.hooks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named place in the server where hooks run. Hooks are kept by name, a
 * later hook of the same name replacing the earlier one, and run in the order
 * they were added.
 */
public class HookPoint
{
    private final String name;
    private final Map hooks = new LinkedHashMap();

    protected HookPoint(String name)
    {
        this.name = name;
    }

    public synchronized void addHook(String hookName, Hook hook)
    {
        hooks.put(hookName, hook);
    }

    public synchronized void removeHook(String hookName)
    {
        hooks.remove(hookName);
    }

    /**
     * Runs every hook. Each edit hook's result becomes the first argument of
     * the hooks after it, and the last such value is returned.
     */
    public Object fire(Object arg0, Object arg1)
    {
        ArrayList list;
        synchronized (this)
        {
            list = new ArrayList(hooks.values());
        }
        for (Iterator i = list.iterator(); i.hasNext();)
        {
            Hook hook = (Hook) i.next();
            if (hook instanceof Hook.Read1)
                ((Hook.Read1) hook).execute(arg0);
            else if (hook instanceof Hook.Read2)
                ((Hook.Read2) hook).execute(arg0, arg1);
            else if (hook instanceof Hook.Edit1)
                arg0 = ((Hook.Edit1) hook).execute(arg0);
            else if (hook instanceof Hook.Edit2)
                arg0 = ((Hook.Edit2) hook).execute(arg0, arg1);
        }
        return arg0;
    }

    public String toString()
    {
        return name;
    }
}
