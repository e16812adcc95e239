/*
 * Drives the instance-creation command-line parser with argument lists and checks its exact error
 * messages and the values its getters return. The parse helper returns the parser. The error
 * helper expects a CreationException and returns its message, failing the test if the arguments
 * were accepted.
 */
package oracle.oc4j.admin.config;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class CommandParserTest
{
   static CommandParser parse(String... args) throws CreationException {
      CommandParser p = new CommandParser();
      // The ArrayList copy hands the parser a growable list, not the fixed-size view that
      // Arrays.asList returns.
      p.parseArguments(new ArrayList(Arrays.asList(args)));
      return p;
   }

   static String error(String... args) {
      try {
         parse(args);
      } catch (CreationException e) {
         return e.getMessage();
      }
      fail("accepted " + Arrays.asList(args));
      // fail throws an AssertionError, so this return is never reached; it only completes the
      // method's return path.
      return null;
   }

   @Test
   public void instanceNameIsRequiredAndChecked() throws Exception {
      assertEquals("The instance name is required: give -instanceName <name>.", error("-groupName", "g"));
      assertEquals("No value is given for the new server instance name.", error("-instanceName"));
      // A value starting with a dash is taken as the next option. So "-instanceName" followed by
      // "-groupName" is reported as a missing value for -instanceName.
      assertTrue(error("-instanceName", "-groupName", "g").startsWith("The -instanceName option needs"));
      // Slash, backslash, colon, space, star, pipe and the empty name are each refused with a
      // reserved-characters message.
      for (String bad : new String[] { "a/b", "a\\b", "a:b", "a b", "a*b", "a|b", "" })
         assertTrue(bad, error("-instanceName", bad).contains("reserved characters"));
      // Option names match regardless of case. Underscores, dashes, dots and digits are accepted
      // in the instance name.
      assertEquals("in_st-1.x", parse("-INSTANCENAME", "in_st-1.x").getInstanceName());
   }

   @Test
   public void dashValuesAreMissingValues() {
      assertEquals("The -groupName option needs a group name.", error("-instanceName", "i", "-groupName", "-x"));
      assertEquals("The -configHome option needs a directory.", error("-instanceName", "i", "-configHome", "-x"));
      assertEquals("The -opmnSnippet option needs a file name.", error("-instanceName", "i", "-opmnSnippet", "-x"));
   }

   @Test
   public void numbersAndProtocols() throws Exception {
      assertEquals("The HTTP port must be a number.", error("-instanceName", "i", "-httpPort", "abc"));
      // "1.5" is refused, so the process count must be a whole number.
      assertEquals("The number of processes must be a number.", error("-instanceName", "i", "-numProcs", "1.5"));
      // The port and process count come back as the strings given, while the protocol is stored
      // lowercased, so "HTTPS" reads as "https".
      CommandParser p = parse("-instanceName", "i", "-httpPort", "70000", "-numProcs", "2", "-protocol", "HTTPS");
      assertEquals("70000", p.getPort());
      assertEquals("2", p.getNumProcs());
      assertEquals("https", p.getProtocol());
      for (String ok : new String[] { "ajp", "Http", "AJPS" })
         assertEquals(ok.toLowerCase(), parse("-instanceName", "i", "-protocol", ok).getProtocol());
      assertEquals("The protocol must be one of ajp, http, ajps or https.", error("-instanceName", "i", "-protocol", "ftp"));
   }

   @Test
   public void homesAndUnknownOptions() throws Exception {
      String dir = System.getProperty("java.io.tmpdir");
      // With no -configHome, the config home falls back to the -oracleHome directory. An explicit
      // -configHome wins whatever the argument order, and with neither option the config home
      // stays null.
      CommandParser p = parse("-oracleHome", dir, "-instanceName", "i");
      assertEquals(dir, p.getConfigHome());
      assertEquals("/cfg", parse("-configHome", "/cfg", "-oracleHome", dir, "-instanceName", "i").getConfigHome());
      assertNull(parse("-instanceName", "i").getConfigHome());
      // The home directory must exist on disk; a missing one fails with a message ending in its
      // path.
      assertTrue(error("-instanceName", "i", "-oracleHome", dir + "/no-such-h1-dir").endsWith("no-such-h1-dir does not exist."));
      // Any option outside the known set is rejected, and the message names it.
      assertEquals("Unknown argument: -verbose", error("-instanceName", "i", "-verbose"));
   }
}
