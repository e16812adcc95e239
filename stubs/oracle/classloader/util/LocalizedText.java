/*
 * Replacement for the class-loader library's localized text: looks a key up
 * in a resource bundle and fills the {n} placeholders of its text.
 */
package oracle.classloader.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class LocalizedText
{
    private final String bundleName;
    private final ResourceBundle bundle;

    public LocalizedText(String bundleName, ResourceBundle bundle)
    {
        this.bundleName = bundleName;
        this.bundle = bundle;
    }

    /**
     * The text of the key; with arguments, {0}, {1}... are replaced by them in order.
     */
    public String getText(String key, Object... args)
    {
        String text = bundle.getString(key);
        return args.length == 0 ? text : MessageFormat.format(text, args);
    }

    public String toString()
    {
        return bundleName;
    }
}
