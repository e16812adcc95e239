/*
 * Replacement for the class-loader library's search metrics; type only.
 */
package oracle.classloader;

public class SearchMetrics
{
}
