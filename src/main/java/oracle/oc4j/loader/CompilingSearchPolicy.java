/*
 * When the class loader asks this policy for a class, it turns the dotted name into a path, looks
 * for a matching .java file under the source directory, and asks the loader's code sources for the
 * matching .class file. If there is no class file, or the source is newer, it compiles that one
 * class into the web classes directory. It never supplies anything itself: getClass and
 * findResource return null, addAllResources adds nothing and visit returns true. Each compile runs
 * between server.addSecurityLayer and removeSecurityLayer, using a classpath fetched fresh from
 * the compilation context. Failures are logged or printed and are not passed to the caller.
 */
package oracle.oc4j.loader;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.compiler.LinkedCompiler;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.http.JSPPageCompilationContext;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.ClassLoaderVisitor;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.SearchMetrics;
import oracle.classloader.SearchPolicy;
import oracle.classloader.SharedCodeSource;
import oracle.classloader.util.ClassLoadLogger;

/**
 *  A special SearchPolicy that notices changed .java files and
 *  re-runs the compiler to regenerate a .class file when the
 *  .java file becomes newer than the .class file.
 *
 *  <p>Note that unlike other SearchPolicies, this one will
 *  *never* return a Class.</p> 
 */
public class CompilingSearchPolicy 
    extends SearchPolicy
{
    /**
     * Passed to the superclass constructor as this policy's name.
     */
    public static final String NAME = "compile";

    private ApplicationServer      server;
    /**
     * Taken from the server once, at construction, and reused for every compile.
     */
    private LinkedCompiler         compiler;
    private JSPPageCompilationContext classPathSource;
    private File                   sourceDir;
    /**
     * Both paths are stored as strings because compileOneClass hands them straight to
     * compiler.compile as the source and output roots.
     */
    private String                 sourceDirPath;
    private String                 webClassesDirPath;
    
    public CompilingSearchPolicy(ApplicationServer server,
                                 JSPPageCompilationContext classPathSource,
                                 File sourceDir,
                                 File webClassesDir)
        throws InstantiationException
    {
        super(NAME); 
        this.server   = server;
        // server must be non-null here, and so must both directories below, since getPath is
        // called on each of them.
        this.compiler =  server.getCompiler();

        // a context that supplies the classpath used for compiling
        this.classPathSource = classPathSource;
        
        this.sourceDir        = sourceDir;
        sourceDirPath = sourceDir.getPath();
        webClassesDirPath= webClassesDir.getPath();
    }

    /**
     * For "com.x.Foo" the base path is "com/x/Foo", the source checked is
     * sourceDir/com/x/Foo.java, and the loader is asked where com/x/Foo.class lives. A compile
     * happens only when that source exists. The result is null on every path, including after a
     * successful compile.
     */
    protected final Class getClass(String className,
                                   PolicyClassLoader loader,
                                   SearchMetrics metrics,
                                   boolean fromChild)
    {
        try {
            // Only dots are replaced, so a nested class name such as "a.B$C" is looked up as
            // a/B$C.java.
            String  basePath = className.replace('.', '/');
            File    sourceFile = getSourceFile(basePath);

            if (null != sourceFile) {
                File classFile = getClassFile(loader, basePath);

                // A missing class file forces a compile. Otherwise the comparison is strictly
                // greater, so a source and class with equal timestamps are left alone.
                if ((null == classFile) || 
                    (sourceFile.lastModified() > classFile.lastModified()))
                {
                    // Whether the compile succeeded is not checked here; either way this method
                    // still returns null.
                    compileOneClass(className,
                                    sourceDirPath,
                                    webClassesDirPath);
                }
            }
        }
        catch (IOException e) {
            // Only getClassFile can throw IOException. The error is logged and the method still
            // returns null, so the lookup does not fail outright.
            ClassLoadLogger.logException
                ("Unable to access code-source during compile check.",
                 e, false);
        }

        return null;
    }

    /**
     * Resolves the path against sourceDir. It returns null when the file is absent, which makes
     * getClass skip the timestamp check entirely.
     */
    private File getSourceFile(String basePath) {
        String resourcePath = basePath + ".java";

        File result = new File(sourceDir, resourcePath);
        if (result.exists())
            return result;
        else
            return null;
    }

    private File getClassFile(PolicyClassLoader loader, String basePath)
        throws IOException
    {
        String resourcePath = basePath + ".class";
        // Asks the loader which of its code sources holds the .class resource. A null result from
        // either this query or cs.getFile makes getClass treat the class as missing and compile
        // it.
        SharedCodeSource  cs = ClassLoaderQuery.getCodeSource(loader,
                                                              false,
                                                              resourcePath);
        if (null != cs) {
            File file = cs.getFile(resourcePath);

            if (null != file) {
                return file;

            }
        }

        return null;
    }
    
    /**
     * Never provides resources, so this policy only has an effect through the compile side effect
     * of getClass.
     */
    public final URL findResource(String resourceName,
                                  PolicyClassLoader loader,
                                  SearchMetrics metrics,
                                  boolean fromChild)
    {

        return null;
    }

    public final void addAllResources(String resourceName,
                                      List resources,
                                      PolicyClassLoader loader,
                                      SearchMetrics metrics,
                                      boolean fromChild) 
    {
    }

    /**
     * Returns true without calling the visitor.
     */
    public final boolean visit(ClassLoaderVisitor visitor,
                               PolicyClassLoader loader,
                               boolean visitNonSharedParents,
                               boolean fromChild) 
    {
        return true;
    }

    private boolean compileOneClass(String className,
                                    String sourceDirPath,
                                    String classDirPath)
    {
        // The layer is added before any other work, and the finally block removes it on every
        // exit, including the early return true and any throw, so each add has exactly one
        // matching remove.
        server.addSecurityLayer();
        List classNames = new ArrayList();
        classNames.add(className);

        try {
            String            classpath;
            Map properties;

            // Fetched on each compile rather than cached, so the current classpath of the
            // compilation context is always used.
            classpath = classPathSource.getClassPath();

            // Set up and call compiler
            properties = new HashMap();
            properties.put("classpath", classpath);

            try {
                compiler.compile(classNames,
                                 sourceDirPath,
                                 classDirPath,
                                 properties);
                // Returns true only when compile returns normally. Every Throwable is caught and
                // printed to System.err, after which the method falls through to return false.
                return true;
            }
            catch (InstantiationException e) {
                System.err.println("Error instantiating compiler: "+
				       e.getMessage());
            }
            catch (CompilationException e) {
                System.err.println("Error compiling "+
				       className +": "+
				       e.getMessage());
            }
            catch (Throwable t) {
                System.err.println("Error compiling "+
				       className +": "+ t);
            }
                
            return false;
        }
        finally {
            server.removeSecurityLayer();
        }
    }
}
