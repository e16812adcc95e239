/*
 * Acts as the final FilterChain link: it finds the container request, then runs the file or
 * servlet target that dispatch stored on it. A request wrapped in HttpServletRequestWrapper layers
 * is unwrapped to the container request, with the current thread's handler request as the
 * fallback. A file target goes through include only when the passed request and response are
 * themselves container types and through includeGeneric otherwise; the boolean argument is true in
 * include mode and false when the file is served as the response body, which first gets the file's
 * content type. When neither target is set, the call returns without output.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ThreadState;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequestWrapper;

public class ResourceFilterChain implements FilterChain {

    /**
     * Shared by all callers; the class holds no fields, so every call reads its state from the
     * request it is given.
     */
    static final ResourceFilterChain INSTANCE = new ResourceFilterChain();

    public void doFilter(ServletRequest request, ServletResponse response)
            throws ServletException, IOException {

        DorbevelHttpServletRequest dorbevelRequest;
        if (request instanceof DorbevelHttpServletRequest) {
            dorbevelRequest = (DorbevelHttpServletRequest)request;
        } else if(request instanceof HttpServletRequestWrapper ) {
            // Unwrapping is only for reading the dispatch fields; the wrapped request itself is
            // still what gets passed on below, so the type tests there choose includeGeneric for
            // it.
            dorbevelRequest = unwrapRequest((HttpServletRequestWrapper) request);
        } else {
            ApplicationServerThread t = ThreadState.getInheritableCurrentState().getApplicationServerThread();
            dorbevelRequest = t.httpHandler.request;
        }

        FileRequestDispatcher fileDispatcher = dorbevelRequest.currentPostFilterFile;
        if(fileDispatcher != null)
        {
            // The else further down pairs with this flag test, because the inner type test has
            // already used the first else.
            if(dorbevelRequest.currentFilePostFilterInclude)
                if (request instanceof DorbevelHttpServletRequest && response instanceof DorbevelHttpServletResponse)
                {

                    fileDispatcher.application.include(request, response, fileDispatcher.file,
                            fileDispatcher.requestURI, true, fileDispatcher.fileInformation);
                } else
                {
                    fileDispatcher.application.includeGeneric(request, response, fileDispatcher.file, fileDispatcher.requestURI, true, fileDispatcher.fileInformation);
                }
            else
            {
                // The cast fails for a response that is not the container type; the content type
                // is then set through the standard API instead, and not at all when it is null.
                try {
                    ((DorbevelHttpServletResponse)response).contentTypeHeader = fileDispatcher.contentType;
                    ((DorbevelHttpServletResponse)response).contentType = fileDispatcher.contentTypeString;
                }
                catch (ClassCastException e) {
                    if(fileDispatcher.contentType != null)
                        response.setContentType(fileDispatcher.contentType.toString());
                }

                if (request instanceof DorbevelHttpServletRequest && response instanceof DorbevelHttpServletResponse)
                {

                    fileDispatcher.application.include(request, response, fileDispatcher.file,
                            fileDispatcher.requestURI, false, fileDispatcher.fileInformation);
                } else {
                    fileDispatcher.application.includeGeneric(request, response, fileDispatcher.file,
                            fileDispatcher.requestURI, false, fileDispatcher.fileInformation);
                }
            }
        }
        else if(dorbevelRequest.currentPostFilterServlet != null) {
            dorbevelRequest.currentPostFilterServlet.service(request, response);
        }
    }

    // Walks down the wrapper chain to the container request; falls back to the thread's current request.
    private static DorbevelHttpServletRequest unwrapRequest(ServletRequestWrapper originalRequest) {
        ServletRequest req;
        req = originalRequest.getRequest();
        try {
            // Each step casts to ServletRequestWrapper; reaching a request that is neither a
            // wrapper nor the container type throws ClassCastException, and a null inner request
            // throws NullPointerException, both caught below.
            while(!(req instanceof DorbevelHttpServletRequest)) {
                req = ((ServletRequestWrapper)req).getRequest();
            }
        }
        catch (Throwable t) {
            ApplicationServerThread asThread = ThreadState.getInheritableCurrentState().getApplicationServerThread();
            req = asThread.httpHandler.request;
        }
        // Both paths leave req holding a container-typed request or null, so this cast cannot
        // fail.
        return (DorbevelHttpServletRequest)req;
    }

}
