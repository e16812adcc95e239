/*
 * Replacement for the class-loader library's code source: a folder or an
 * archive (jar, zip) a loader reads classes from.
 */
package oracle.classloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class SharedCodeSource
{
    private final File file;
    private final JarFile archive;

    /** Domain of the classes defined from here, set by the loader. */
    ProtectionDomain domain;

    SharedCodeSource(File file)
        throws IOException
    {
        this.file = file;
        archive = file.isFile() ? new JarFile(file) : null;
    }

    /**
     * The file of the resource in a folder code source; null for an archive
     * or when the resource is not there.
     */
    public File getFile(String resourcePath)
        throws IOException
    {
        File result = new File(file, resourcePath);
        return archive == null && result.isFile() ? result : null;
    }

    boolean contains(String resourcePath)
    {
        if (archive != null)
            return archive.getEntry(resourcePath) != null;
        return new File(file, resourcePath).isFile();
    }

    /**
     * The resource's bytes, or null when it is not there.
     */
    byte[] getBytes(String resourcePath)
        throws IOException
    {
        if (archive == null)
        {
            File result = new File(file, resourcePath);
            return result.isFile() ? Files.readAllBytes(result.toPath()) : null;
        }
        ZipEntry entry = archive.getEntry(resourcePath);
        if (entry == null)
            return null;
        try (InputStream in = archive.getInputStream(entry)) {
            return in.readAllBytes();
        }
    }

    CodeSource getCodeSource()
        throws IOException
    {
        return new CodeSource(file.toURI().toURL(), (Certificate[]) null);
    }

    void close()
        throws IOException
    {
        if (archive != null)
            archive.close();
    }

    public String toString()
    {
        return file.getPath();
    }
}
