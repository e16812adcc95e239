/*
 * Compiles the named classes in process with the runtime's javax.tools compiler, mapping each
 * class name to its source file under the source directory and building the javac options from the
 * two directories and an optional classpath; a failed compilation becomes an exception that
 * carries the compiler's report.
 */
package com.dorbevel.compiler;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * The Java compiler linked into the server process (javax.tools).
 */
public class LinkedCompiler
{
    /**
     * Compiles the classes' sources under sourceDirPath into classDirPath.
     * The "classpath" property, when set, is the classpath; other sources
     * they use are found under sourceDirPath.
     */
    public void compile(List classNames, String sourceDirPath, String classDirPath, Map properties)
        throws InstantiationException, CompilationException, IOException
    {
        // Returns null when this runtime provides no system compiler.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        if (javac == null)
            throw new InstantiationException("No Java compiler in this runtime");

        List files = new ArrayList();
        // For example, a.b.C becomes sourceDirPath/a/b/C.java.
        for (int i = 0; i < classNames.size(); i++)
            files.add(new File(sourceDirPath, ((String) classNames.get(i)).replace('.', '/') + ".java"));
        List options = new ArrayList();
        options.add("-d");
        options.add(classDirPath);
        options.add("-sourcepath");
        options.add(sourceDirPath);
        // When absent, no -classpath option is passed and javac uses its default.
        String classpath = (String) properties.get("classpath");
        if (classpath != null)
        {
            options.add("-classpath");
            options.add(classpath);
        }

        // Collects the compiler's output, which becomes the exception message on failure.
        StringWriter out = new StringWriter();
        // try-with-resources closes the file manager even when compilation fails or throws.
        try (StandardJavaFileManager fileManager = javac.getStandardFileManager(null, null, null)) {
            if (!javac.getTask(out, fileManager, null, options, null,
                               fileManager.getJavaFileObjectsFromFiles(files)).call())
                throw new CompilationException(out.toString().trim());
        }
    }
}
