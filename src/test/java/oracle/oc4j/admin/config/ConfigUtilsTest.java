/*
 * Tests two file-editing helpers on files in a temporary folder. One sets an attribute only on
 * elements of a given tag whose name attribute matches. The other replaces a variable in place, on
 * every line or only on lines containing a filter string. Results are read back with the XML
 * helper from CreateInstanceTest.
 */
package oracle.oc4j.admin.config;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ConfigUtilsTest
{
   @Rule public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void updateXMLSetsOnlyTheNamedElementOfThatTag() throws Exception {
      File f = tmp.newFile("s.xml");
      Files.write(f.toPath(), ("<s><application name=\"ascontrol\" start=\"true\"/><application name=\"javasso\" start=\"true\"/>"
                               + "<web-app name=\"ascontrol\" start=\"true\"/></s>").getBytes());
      // Two elements must stay untouched: the same name under another tag (web-app), and another
      // name under the same tag.
      ConfigUtils.updateXML(f.getPath(), "application", "ascontrol", "start", "false");
      assertEquals("true", CreateInstanceTest.attr(f, "application", "javasso", "start"));
      assertEquals("true", CreateInstanceTest.attr(f, "web-app", "ascontrol", "start"));
      assertEquals("false", CreateInstanceTest.attr(f, "application", "ascontrol", "start"));
   }

   @Test
   public void instantiateVarsChangesOnlyLinesWithTheFilter() throws Exception {
      File f = tmp.newFile("p");
      Files.write(f.toPath(), "a $v/connectors $v\nb $v\n".getBytes());
      // The first line contains "connector" inside "/connectors", so both of its $v are replaced,
      // while the second line keeps $v. The later call with a null filter then replaces on every
      // line.
      ConfigUtils.instantiateVarsInXmls(f.getPath(), "connector", "$v", "x");
      assertEquals("a x/connectors x\nb $v\n", new String(Files.readAllBytes(f.toPath())));
      ConfigUtils.instantiateVarsInXmls(f.getPath(), null, "$v", "y");
      assertEquals("a x/connectors x\nb y\n", new String(Files.readAllBytes(f.toPath())));
   }
}
