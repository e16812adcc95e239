/*
 * Replacement for the class-loader library's loader visitor; type only.
 */
package oracle.classloader;

public interface ClassLoaderVisitor
{
}
