/*
 * Checks ConfigurationConsumer as it builds shared-library and application class loaders from
 * configuration interfaces, each faked by a dynamic proxy over name/value pairs. setUp compiles
 * p.Lib and q.Own and packs p.Lib into shared/mylib/1.0/lib.jar. A library whose code source is
 * "*" loads from that jar. Every loader made is recorded and closed after the test. The checks
 * cover class loading, lookup by name and version, inheritance and removal of imports, and the
 * exact failure messages.
 */
package oracle.oc4j.loader.config;

import static org.junit.Assert.*;

import com.dorbevel.compiler.LinkedCompiler;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.util.VersionNumber;
import oracle.oc4j.loader.OC4JClassLoaderPrincipal;
import oracle.oc4j.loader.OC4JProtectionPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ConfigurationConsumerTest
{
    /**
     * root is the temporary directory, shared the shared-library root, jar the archive holding
     * p.Lib, and own the compiled classes used by application loaders.
     */
    private File root, shared, jar, own;
    /**
     * Every loader made is kept here so tearDown closes them all, even when a test fails partway
     * through.
     */
    private final List<PolicyClassLoader> made = new ArrayList<>();

    @Before
    public void setUp() throws Exception
    {
        root = Files.createTempDirectory("h7cc").toFile();
        shared = new File(root, "shared");
        new File(shared, "mylib/1.0").mkdirs();
        jar = new File(shared, "mylib/1.0/lib.jar");
        own = new File(root, "own");
        // Both classes are compiled into own, but only p.Lib is copied into the jar.
        File lib = compile("p.Lib", "package p; public class Lib {}");
        compile("q.Own", "package q; public class Own {}");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("p/Lib.class"));
            out.write(Files.readAllBytes(lib.toPath()));
        }
    }

    private File compile(String name, String text) throws Exception
    {
        // A class name becomes a path, so "p.Lib" gives src/p/Lib.java and the returned
        // own/p/Lib.class.
        String path = name.replace('.', '/');
        File src = new File(root, "src/" + path + ".java");
        src.getParentFile().mkdirs();
        Files.write(src.toPath(), text.getBytes());
        own.mkdirs();
        new LinkedCompiler().compile(List.of(name), root + "/src", own.getPath(), new HashMap());
        return new File(own, path + ".class");
    }

    @After
    public void tearDown()
    {
        made.forEach(PolicyClassLoader::close);
    }

    /** A configuration object answering each getter from the pairs; a boolean getter is true when named. */
    static <T> T cfg(Class<T> type, Object... pairs)
    {
        // Pairs are read as key, value; a later duplicate key replaces an earlier one. For a
        // boolean getter only the presence of its name counts, so "isLibraryCompatible", true
        // gives true, and any other value would too.
        Map<Object, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            m.put(pairs[i], pairs[i + 1]);
        // Getters not named in the pairs return null, which the failure tests use to leave a name
        // or version undefined.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type},
            (p, meth, a) -> meth.getReturnType() == boolean.class ? m.containsKey(meth.getName()) : m.get(meth.getName())));
    }

    private PolicyClassLoader lib(String name, String version, Object... more) throws Exception
    {
        // An empty code-source list comes first, so a "getCodeSources" pair in more replaces it
        // through the later put.
        List<Object> pairs = new ArrayList<>(List.of("getCodeSources", List.of()));
        pairs.addAll(Arrays.asList(more));
        if (name != null) pairs.addAll(List.of("getName", name));
        if (version != null) pairs.addAll(List.of("getVersion", version));
        // "test" is the origin named in error messages, as the "in test." message in
        // failuresAreWorded shows.
        PolicyClassLoader l = ConfigurationConsumer.createSharedLibrary(cfg(SharedLibraryType.class, pairs.toArray()),
                                                                        shared, root, true, "test");
        made.add(l);
        return l;
    }

    private static List<CodeSourceType> cs(String path)
    {
        return List.of(cfg(CodeSourceType.class, "getPath", path));
    }

    private static ImportSharedLibraryType imp(String name, String min, String max)
    {
        // A null bound leaves that end of the version range open; imp("mylib", null, "1.0")
        // accepts any version up to 1.0.
        return cfg(ImportSharedLibraryType.class, "getName", name, "getMinVersion", min, "getMaxVersion", max);
    }

    private PolicyClassLoader app(String name, ClassLoader parent, List removals, List imports) throws Exception
    {
        // The protection policy is built from the application name; the principal check below
        // shows classes loaded from own carry that application's principal.
        PolicyClassLoader l = ConfigurationConsumer.createApplicationLoader(name, "1", parent, "test",
            cfg(ImportedSharedLibrariesType.class, "getRemovals", removals, "getImports", imports),
            OC4JProtectionPolicy.applicationPolicy(name));
        made.add(l);
        return l;
    }

    private static List<String> imports(PolicyClassLoader l)
    {
        // Renders each import as "name:version", in the loader's import order.
        return Arrays.stream(l.getImports()).map(i -> i.getName() + ":" + i.getVersionNumber()).collect(Collectors.toList());
    }

    @Test
    public void sharedLibraryLoadsItsArchivesAndIsFound() throws Exception
    {
        PolicyClassLoader lib = lib("mylib", "1.0", "getCodeSources", cs("*"));
        assertSame(lib, lib.loadClass("p.Lib").getClassLoader());
        // Creating the library also makes it findable by name and version.
        assertSame(lib, ClassLoaderQuery.findSharedLoader("mylib", new VersionNumber("1.0"), null));
    }

    @Test
    public void applicationLoaderImportsSharedLibraries() throws Exception
    {
        // Three libraries exist: mylib 1.0 and 2.0, and other 1.0. The parent's maximum of 1.0
        // picks mylib 1.0 even though 2.0 is there.
        PolicyClassLoader v1 = lib("mylib", "1.0", "getCodeSources", cs("*"));
        lib("mylib", "2.0", "getCodeSources", cs(jar.getPath()));
        lib("other", "1.0", "getCodeSources", cs(jar.getPath()));
        PolicyClassLoader parent = app("h7parent", null, List.of(), List.of(imp("mylib", null, "1.0"), imp("other", null, null)));

        // With no removals or imports of its own, the child inherits the parent's imports
        // unchanged.
        PolicyClassLoader a = app("h7app", parent, List.of(), List.of());
        a.addCodeSource(own, null);
        assertEquals(List.of("mylib:1.0", "other:1.0"), imports(a));
        assertSame(v1, a.loadClass("p.Lib").getClassLoader());
        assertArrayEquals(new Object[] {new OC4JClassLoaderPrincipal.Application("h7app")},
                          a.loadClass("q.Own").getProtectionDomain().getPrincipals());

        // Removing "mylib" drops just that import, and "*" drops all of them; an import of mylib
        // with minimum 2.0 replaces the inherited 1.0 and keeps its place before other.
        assertEquals(List.of("other:1.0"), imports(app("h7a", parent, List.of("mylib"), List.of())));
        assertEquals(List.of(), imports(app("h7b", parent, List.of("*", "x"), List.of())));
        assertEquals(List.of("mylib:2.0", "other:1.0"), imports(app("h7c", parent, List.of(), List.of(imp("mylib", "2.0", null)))));
    }

    /**
     * Expects createSharedLibrary to throw, checks that no loader named x was registered
     * afterwards, and returns the message.
     */
    private String failure(String name, String version, Object... more)
    {
        try {
            lib(name, version, more);
            fail();
            return null;
        }
        catch (Exception e) {
            assertNull(ClassLoaderQuery.findLoaders("x"));
            return e.getMessage();
        }
    }

    @Test
    public void failuresAreWorded() throws Exception
    {
        assertEquals("Shared library name not defined.", failure(null, "1.0"));
        assertEquals("Shared library version number not defined.", failure("x", null));
        // A name and version are given, but the default code-source list is empty and there are no
        // imports.
        assertEquals("At least one valid code-source or import-shared-library element is required for shared-library \"x\" in test.",
                     failure("x", "1.0"));
        // Naming isLibraryCompatible makes it true, which forbids the "*" path.
        assertEquals("Code-source path=\"*\" not allowed when library-compatible=\"true\".",
                     failure("x", "1.0", "getCodeSources", cs("*"), "isLibraryCompatible", true));
        // The relative path "a.jar" is resolved under shared/x/1.0, which does not exist.
        assertEquals("Code-source root path \"" + new File(shared, "x/1.0") + "\" does not exist.",
                     failure("x", "1.0", "getCodeSources", cs("a.jar")));
        // No parent version is given, so the message names the parent as "nope:0".
        assertEquals("Parent loader \"nope:0\" not found.", failure("x", "1.0", "getParentName", "nope"));
        assertEquals("Shared library \"none\" could not be found.",
                     failure("x", "1.0", "getImports", List.of(imp("none", "1.0", null))));
        // Two mylib versions are registered so the range errors can list what was found, "1.0,
        // 1.5".
        lib("mylib", "1.0", "getCodeSources", cs("*"));
        lib("mylib", "1.5", "getCodeSources", cs(jar.getPath()));
        assertEquals("Shared library \"mylib\" could not be found with a version in the specified range: 2.0 to 3.0. Found 1.0, 1.5.",
                     failure("x", "1.0", "getImports", List.of(imp("mylib", "2.0", "3.0"))));
        assertEquals("Shared library \"mylib\" could not be found with a maximum version of 0.9. Found 1.0, 1.5.",
                     failure("x", "1.0", "getImports", List.of(imp("mylib", null, "0.9"))));
    }
}
