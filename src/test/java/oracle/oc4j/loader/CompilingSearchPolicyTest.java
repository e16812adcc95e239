/*
 * Checks CompilingSearchPolicy placed ahead of the standard search in a PolicyClassLoader. When
 * a.B is loaded, src/a/B.java is compiled into the classes folder if no class file exists or the
 * source is newer than it. A compile error is printed to System.err and the class is then not
 * found. Each make call uses a fresh loader, so every load re-checks the source's timestamp.
 */
package oracle.oc4j.loader;

import static org.junit.Assert.*;

import com.dorbevel.server.ApplicationServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import oracle.classloader.PolicyClassLoader;
import oracle.classloader.SearchPolicy;
import oracle.classloader.util.VersionNumber;
import oracle.oc4j.loader.config.OC4JConfigurationPolicy;

import org.junit.Test;

public class CompilingSearchPolicyTest
{
    /**
     * Set by the test before loader() and write() use them.
     */
    private File src, web;

    private PolicyClassLoader loader() throws Exception
    {
        SearchPolicy compiling = new CompilingSearchPolicy(ApplicationServer.getInstance(), () -> web.getPath(), src, web);
        PolicyClassLoader l = new PolicyClassLoader("h7web", VersionNumber.ZERO, null, null,
            OC4JConfigurationPolicy.APPLICATION_DO_NOT_INHERIT_IMPORTS,
            new SearchPolicy("web", new SearchPolicy[] {compiling, SearchPolicy.STANDARD}), null);
        // Compiled classes land in web, so web must be a code source for the loader to find them.
        l.addCodeSource(web, null);
        return l;
    }

    private File write(String body) throws Exception
    {
        File f = new File(src, "a/B.java");
        // body is the Java expression toString returns; "oops" names no variable, so that version
        // fails to compile.
        Files.write(f.toPath(), ("package a; public class B { public String toString() { return " + body + "; } }").getBytes());
        return f;
    }

    private static String make(PolicyClassLoader l) throws Exception
    {
        try {
            // Closing the loader in finally means the next make starts with a fresh loader that
            // checks the source again.
            return l.loadClass("a.B").getDeclaredConstructor().newInstance().toString();
        }
        finally {
            l.close();
        }
    }

    @Test
    public void changedSourceIsCompiledBeforeLoading() throws Exception
    {
        File root = Files.createTempDirectory("h7cs").toFile();
        src = new File(root, "src");
        web = new File(root, "classes");
        new File(src, "a").mkdirs();
        web.mkdirs();

        write("oops");
        PrintStream err = System.err;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setErr(new PrintStream(text, true));
        try {
            make(loader());
            fail();
        }
        catch (ClassNotFoundException e) {
        }
        finally {
            System.setErr(err);
        }
        // Compile errors go to System.err with this prefix; err was swapped for a buffer and
        // restored in finally.
        assertTrue(text.toString(), text.toString().startsWith("Error compiling a.B:"));

        write("\"1\"");
        assertEquals("1", make(loader()));
        File classFile = new File(web, "a/B.class");
        // The source is dated 5 s after the class file, so it is recompiled and the result changes
        // to "2".
        write("\"2\"").setLastModified(classFile.lastModified() + 5000);
        assertEquals("2", make(loader()));
        // With equal timestamps the source does not count as newer, so no recompile happens and
        // the old class still returns "2".
        write("\"3\"").setLastModified(classFile.lastModified());
        assertEquals("2", make(loader()));
    }
}
