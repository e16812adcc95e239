package com.dorbevel.server.http;

/**
 * Supplies the classpath that pages and classes of a web application are
 * compiled against.
 */
public interface JSPPageCompilationContext
{
    public String getClassPath();
}
