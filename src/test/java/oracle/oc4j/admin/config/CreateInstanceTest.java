/*
 * Runs the instance-creation tool end to end against a throwaway install directory, then reads the
 * generated config files back. That directory's template.jar is built from the
 * stubs/template/config files. The run helper feeds the admin password through a supplied input
 * stream and captures standard error into err for the assertions. The first test covers a default
 * creation and one with every optional flag. The second covers failures that must leave no new
 * instance directory behind.
 */
package oracle.oc4j.admin.config;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.jar.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.*;

public class CreateInstanceTest
{
   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   /**
    * Holds the standard error of the latest run. It is set in run's finally block, so it is filled
    * even if the tool throws.
    */
   String err;

   /** A home whose j2ee/home/lib/template.jar holds stubs/template, the admin user active if asked. */
   File home(boolean adminActive) throws IOException {
      File home = tmp.newFolder(), lib = new File(home, "j2ee/home/lib");
      lib.mkdirs();
      try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(lib, "template.jar")))) {
         // Each file of the stub config directory becomes a config/ entry in the jar. The path is
         // relative, so it resolves against the working directory, and the tests must run from the
         // project root.
         for (File f : new File("stubs/template/config").listFiles()) {
            jar.putNextEntry(new JarEntry("config/" + f.getName()));
            String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
            if (adminActive)
               text = text.replace("deactivated=\"true\"", "deactivated=\"false\"");
            jar.write(text.getBytes("UTF-8"));
         }
      }
      return home;
   }

   int run(String input, String... args) {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      PrintStream old = System.err;
      // System.err is swapped here and restored in finally, so a throwing run cannot leave the
      // JVM-wide stream redirected for later tests.
      System.setErr(new PrintStream(buf));
      try {
         return CreateInstance.run(args, new ByteArrayInputStream(input.getBytes()));
      } finally {
         System.setErr(old);
         err = buf.toString();
      }
   }

   /**
    * Parses the whole file and scans elements of the tag in document order. It returns the
    * attribute of the first element whose name attribute matches, or null when none does. DOM
    * getAttribute gives "" for an absent attribute, so a found element lacking it reads as empty,
    * not null.
    */
   static String attr(File xml, String tag, String name, String attr) throws Exception {
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getElementsByTagName(tag);
      for (int i = 0; i < nodes.getLength(); i++) {
         Element e = (Element)nodes.item(i);
         if (name.equals(e.getAttribute("name")))
            return e.getAttribute(attr);
      }
      return null;
   }

   static String read(File dir, String name) throws IOException {
      return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
   }

   @Test
   public void createsInstancesFromTheTemplate() throws Exception {
      File home = home(false), other = tmp.newFolder();
      // The password comes from the input "secret\n". err serves as the assertion message, so a
      // failure shows what the tool printed.
      assertEquals(err, 0, run("secret\n", "-instanceName", "inst1", "-oracleHome", home.getPath()));
      File conf = new File(home, "j2ee/inst1/config");
      for (String f : new String[] { "server.xml", "application.xml", "system-application.xml" }) {
         // In each of these three files, the template's %s_oraclehome% token must be replaced by
         // the home's path.
         assertFalse(f, read(conf, f).contains("%s_oraclehome%"));
         assertTrue(f, read(conf, f).contains(home.getPath() + "/j2ee/home/"));
      }
      String policy = read(conf, "java2.policy");
      // java2.policy gets the literal instance name in the connectors path but keeps the ${...}
      // property form for the applications path.
      assertTrue(policy.contains("/j2ee/inst1/connectors/-"));
      assertTrue(policy.contains("/j2ee/${oracle.oc4j.instancename}/applications/-"));
      assertTrue(read(conf, "j2ee-logging.xml").contains("\"" + home.getPath() + "/j2ee/log/oc4j\""));
      // By default both named applications are set not to start and web-app routing is off. The
      // admin user is activated, with the piped password as its credentials.
      assertEquals("false", attr(new File(conf, "server.xml"), "application", "ascontrol", "start"));
      assertEquals("false", attr(new File(conf, "server.xml"), "application", "javasso", "start"));
      assertEquals("false", attr(new File(conf, "default-web-site.xml"), "web-app", "ascontrol", "ohs-routing"));
      assertTrue(new File(conf, "oc4j.properties").exists());
      assertEquals("false", attr(new File(conf, "jazn.xml"), "user", "oc4jadmin", "deactivated"));
      assertEquals("secret", attr(new File(conf, "jazn.xml"), "user", "oc4jadmin", "credentials"));

      // Empty input succeeds here because -defaultAdminPass is given. -configHome moves the
      // instance under the other folder, and the three flags reverse the defaults checked above.
      assertEquals(err, 0, run("", "-instanceName", "inst2", "-oracleHome", home.getPath(), "-configHome",
                               other.getPath(), "-startASControl", "-ASControlIsRoutable", "-defaultAdminPass"));
      conf = new File(other, "j2ee/inst2/config");
      assertFalse(new File(home, "j2ee/inst2").exists());
      assertEquals("true", attr(new File(conf, "server.xml"), "application", "ascontrol", "start"));
      assertEquals("true", attr(new File(conf, "default-web-site.xml"), "web-app", "ascontrol", "ohs-routing"));
      assertEquals("true", attr(new File(conf, "jazn.xml"), "user", "oc4jadmin", "deactivated"));
   }

   @Test
   public void failuresLeaveNothingBehind() throws Exception {
      // an active admin user is refused after the install: the half-made instance is removed
      File home = home(true);
      // Creation fails with exit code 1 because the template already has an active admin user, and
      // the instance directory must be gone.
      assertEquals(1, run("secret\n", "-instanceName", "inst1", "-oracleHome", home.getPath()));
      assertTrue(err, err.contains("already active"));
      assertFalse(new File(home, "j2ee/inst1").exists());
      // no password on standard input
      assertEquals(1, run("", "-instanceName", "inst1", "-oracleHome", home.getPath()));
      // An empty input stream gives no password, which also fails and leaves no instance
      // directory.
      assertFalse(new File(home, "j2ee/inst1").exists());
      // an existing instance is reported and kept
      File kept = new File(home, "j2ee/inst1/config/kept");
      kept.getParentFile().mkdirs();
      kept.createNewFile();
      // A pre-existing instance directory makes the run fail, and nothing inside it is deleted.
      assertEquals(1, run("secret\n", "-instanceName", "inst1", "-oracleHome", home.getPath()));
      assertTrue(err, err.contains("already exists"));
      assertTrue(kept.exists());
      // a home without template.jar
      File empty = tmp.newFolder();
      assertEquals(1, run("secret\n", "-instanceName", "inst1", "-oracleHome", empty.getPath()));
      assertTrue(err, err.contains("template.jar does not exist"));
      // A home lacking the template gets nothing created in it, not even a j2ee directory.
      assertEquals(0, empty.list().length);
   }
}
