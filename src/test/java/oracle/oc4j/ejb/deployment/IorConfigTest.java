/*
 * Round-trips <ior-security-config> XML through IorConfig in three steps: parse from a DOM
 * element, write back with writeXml, and replay through recordConfiguration callbacks, each
 * callback captured as one string. Other checks cover defaults for absent elements, reporting of
 * only the sections present, and the exact messages for bad values and unknown elements.
 */
package oracle.oc4j.ejb.deployment;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class IorConfigTest {
  /**
   * Exactly the text writeXml emits with an empty indent, with tabs and "\n" line ends, so
   * equality checks the output character for character.
   */
  private static final String FULL = "<ior-security-config>\n"
    + "\t<transport-config>\n\t\t<integrity>required</integrity>\n"
    + "\t\t<establish-trust-in-client>none</establish-trust-in-client>\n\t</transport-config>\n"
    + "\t<as-context>\n\t\t<auth-method>none</auth-method>\n\t\t<realm>r1</realm>\n"
    + "\t\t<required>true</required>\n\t</as-context>\n"
    + "\t<sas-context>\n\t\t<caller-propagation>required</caller-propagation>\n\t</sas-context>\n"
    + "</ior-security-config>\n";

  /**
   * Parses the string with a default DocumentBuilderFactory and hands only the root element to
   * IorConfig.parse.
   */
  private static IorConfig parse(String xml) throws Exception {
    return (IorConfig)IorConfig.parse(DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new InputSource(new StringReader(xml))).getDocumentElement());
  }

  private static String write(IorConfig config) {
    StringWriter out = new StringWriter();
    PrintWriter writer = new PrintWriter(out);
    config.writeXml(writer, "");
    writer.flush();
    // Platform line separators become "\n" so the comparison with FULL holds on any operating
    // system.
    return out.toString().replace(System.lineSeparator(), "\n");
  }

  /**
   * Each callback becomes one space-joined string, in call order, so a single list comparison
   * checks both which sections were reported and their order.
   */
  private static List<String> record(IorConfig config) {
    final List<String> calls = new ArrayList<String>();
    config.recordConfiguration(new IorConfig.Configurable() {
      public void defineTransportConfig(String i, String c, String t, String cl) {
        calls.add("transport " + i + " " + c + " " + t + " " + cl);
      }
      public void defineAsContext(String m, String realm, boolean required) {
        calls.add("as " + m + " " + realm + " " + required);
      }
      public void defineSasContext(String p) {
        calls.add("sas " + p);
      }
    });
    return calls;
  }

  @Test
  public void parsesWritesBackAndRecords() throws Exception {
    IorConfig config = parse(FULL);
    assertEquals(FULL, write(config));
    // Writing a reparsed copy gives the same text, so the output is stable across repeated round
    // trips.
    assertEquals(FULL, write(parse(write(config))));
    // The two middle transport values are absent from FULL and come out as "supported", yet
    // writeXml left them out of its output.
    assertEquals(Arrays.asList("transport required supported supported none",
                               "as none r1 true", "sas required"), record(config));
  }

  @Test
  public void reportsOnlyPresentSectionsAndRejectsBadValues() throws Exception {
    // An empty as-context yields username_password, realm "default" and required false; the absent
    // transport and sas sections are not reported at all.
    assertEquals(Arrays.asList("as username_password default false"),
                 record(parse("<ior-security-config><as-context/></ior-security-config>")));
    // Values are case-sensitive, so "Required" is rejected.
    String[] bad = { "<transport-config><integrity>Required</integrity></transport-config>",
                     "<as-context><auth-method>password</auth-method></as-context>", "<bogus/>" };
    String[] messages = { "integrity incorrectly specified as 'Required'. It must be one of { none, supported, required }",
                          "auth-method must be one of { none, username_password }",
                          "Unknown element <bogus> in <ior-security-config>" };
    for (int i = 0; i < bad.length; i++) {
      try {
        parse("<ior-security-config>" + bad[i] + "</ior-security-config>");
        fail(bad[i]);
      } catch (RuntimeException e) {
        assertEquals(messages[i], e.getMessage());
      }
    }
  }
}
