/*
 * Replacement for the class-loader library's array helpers.
 */
package oracle.classloader.util;

import java.lang.reflect.Array;
import java.util.List;

public class ArrayUtils
{
    /**
     * The list's elements in an array of the given component type; an empty
     * list gives null when nullIfEmpty is set.
     */
    public static Object[] toArray(Class componentType, List list, boolean nullIfEmpty)
    {
        if (nullIfEmpty && list.isEmpty())
            return null;
        return list.toArray((Object[]) Array.newInstance(componentType, list.size()));
    }
}
