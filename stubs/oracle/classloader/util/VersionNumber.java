/*
 * Replacement for the class-loader library's version number: a dotted
 * number such as "1.0.2" that orders part by part, missing parts counting
 * as 0, and prints as it was written.
 */
package oracle.classloader.util;

public class VersionNumber
    implements Comparable
{
    public static final VersionNumber ZERO = new VersionNumber("0");

    private final String text;
    private final int[] parts;

    public VersionNumber(String text)
    {
        this.text = text;
        String[] items = text.split("\\.");
        parts = new int[items.length];
        for (int i = 0; i < items.length; i++)
            parts[i] = Integer.parseInt(items[i].trim());
    }

    public int compareTo(Object other)
    {
        int[] those = ((VersionNumber) other).parts;
        for (int i = 0; i < Math.max(parts.length, those.length); i++)
        {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < those.length ? those[i] : 0;
            if (a != b)
                return a < b ? -1 : 1;
        }
        return 0;
    }

    public String toString()
    {
        return text;
    }
}
