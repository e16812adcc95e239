/*
 * Stand-in for the web container's web application: the context container
 * its requests run in. It serves static files: include writes a file to a
 * container response's own stream, includeGeneric to any servlet response;
 * outside include mode the content length is set from the file's size.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.Application;
import com.dorbevel.server.ContextContainer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class HttpApplication extends ContextContainer
{
    public HttpApplication(Application application)
    {
        super(application);
    }

    public void include(ServletRequest request, ServletResponse response, File file, String requestURI,
                        boolean include, BasicFileAttributes fileInformation) throws IOException
    {
        if (!include)
            response.setContentLength((int) fileInformation.size());
        Files.copy(file.toPath(), ((DorbevelHttpServletResponse) response).out);
    }

    public void includeGeneric(ServletRequest request, ServletResponse response, File file, String requestURI,
                               boolean include, BasicFileAttributes fileInformation) throws IOException
    {
        if (!include)
            response.setContentLength((int) fileInformation.size());
        Files.copy(file.toPath(), response.getOutputStream());
    }
}
