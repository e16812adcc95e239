/*
 * Loads resource bundles by base name for specific locales. It checks that each lookup resolves to
 * the class for exactly that locale, and that the message text formats with its placeholders
 * filled. Each row of the table holds a base name, a locale code and a message key. The second
 * test covers a message whose placeholders sit between quote marks.
 */
package oracle.j2ee.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

public class MessageBundlesTest
{
    private static final String JNDI = "oracle.j2ee.jndi.JndiMessageBundle";
    private static final String DEPLOYMENT = "oracle.j2ee.deployment.DeploymentMessageBundle";
    private static final String VALIDATION = "com.dorbevel.server.ejb.exception.i18n.ValidationExceptionsMessageBundle";

    /** Each bundle is found in its own locale and its placeholders are filled. */
    @Test
    public void everyLocaleFindsItsTextAndFillsPlaceholders()
    {
        String[][] cases = {
            { JNDI, "fi", "J2EE JNDI-00004" }, { JNDI, "ko", "J2EE JNDI-00004" },
            { JNDI, "no", "J2EE JNDI-00004" }, { JNDI, "pt_BR", "J2EE JNDI-00004" },
            { JNDI, "sk", "J2EE JNDI-00004" }, { DEPLOYMENT, "iw", "J2EE DEP-00002" },
            { DEPLOYMENT, "sv", "J2EE DEP-00002" }, { DEPLOYMENT, "zh_TW", "J2EE DEP-00002" },
            { VALIDATION, "fr_CA", "0003" }, { VALIDATION, "ko", "0003" },
        };
        for (int i = 0; i < cases.length; i++)
        {
            String[] parts = cases[i][1].split("_");
            // A code such as "pt_BR" splits into language "pt" and country "BR". A bare code such
            // as "fi" gives a language-only locale.
            Locale locale = parts.length == 1 ? new Locale(parts[0]) : new Locale(parts[0], parts[1]);
            ResourceBundle bundle = ResourceBundle.getBundle(cases[i][0], locale);
            // The class name must equal the base name plus "_" plus the code, which proves the
            // bundle came from that locale's own class and not from a parent or default bundle.
            assertEquals(cases[i][0] + "_" + cases[i][1], bundle.getClass().getName());
            String text = MessageFormat.format(bundle.getString(cases[i][2]), new Object[] { "ARG0", "ARG1" });
            // A badly quoted or unfilled pattern leaves a literal brace in the output, so the
            // check needs both arguments present and no "{" left. The formatted text doubles as
            // the failure message.
            assertTrue(text, text.contains("ARG0") && text.contains("ARG1") && !text.contains("{"));
        }
    }

    /** A doubled apostrophe prints as one quote and does not hide the placeholder. */
    @Test
    public void quotedPlaceholderIsFilled()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(DEPLOYMENT, new Locale("zh", "TW"));
        String text = MessageFormat.format(bundle.getString("J2EE DEP-00003"), new Object[] { "c1", "app1" });
        // Each argument must come out wrapped in single quotes, so "c1" prints as 'c1'. In
        // MessageFormat, a lone apostrophe would instead quote the braces and leave "{0}" in the
        // text.
        assertTrue(text, text.contains("'c1'") && text.contains("'app1'"));
    }
}
