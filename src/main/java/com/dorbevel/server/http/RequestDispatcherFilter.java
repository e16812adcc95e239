/*
 * Ends a filter chain by handing the request to the target that dispatch stored on the container
 * request: either a file, included through its application, or a servlet. The container request is
 * the argument itself when it has the container type, otherwise the one held by the current
 * thread's server handler. A file target goes through include when both request and response are
 * container types and through includeGeneric otherwise, with the boolean argument true in include
 * mode and false when the file is the response body. init only stores the config that
 * getFilterConfig returns; a shared instance is also exposed.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ThreadState;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class RequestDispatcherFilter implements Filter {
 
  public static final RequestDispatcherFilter INSTANCE = new RequestDispatcherFilter();

  private FilterConfig config;

  public RequestDispatcherFilter() {
  }

  public void init(FilterConfig config) {
    this.config = config;
  }

  public FilterConfig getFilterConfig() {
    return config;
  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) 
                throws ServletException, IOException {

    DorbevelHttpServletRequest dorbevelRequest;
    if (request instanceof DorbevelHttpServletRequest) {
      dorbevelRequest = (DorbevelHttpServletRequest)request;
    } else {
      // Any other request, such as one wrapped by a filter, is resolved through the thread state,
      // because the dispatch fields read below exist only on the container request.
      dorbevelRequest = ThreadState.getInheritableCurrentState().getApplicationServerThread().httpHandler.request;
    }

    FileRequestDispatcher file = dorbevelRequest.currentPostFilterFile;
    if (file!=null) {
      if(dorbevelRequest.currentFilePostFilterInclude)
        if (request instanceof DorbevelHttpServletRequest  && 
            response instanceof DorbevelHttpServletResponse ) 
        {
          file.application.include(request,response,file.file,file.requestURI,true,file.fileInformation);        
        } else {
          file.application.includeGeneric(request,response,file.file,file.requestURI,true,file.fileInformation);        
        }                    
      else {
            // The else above pairs with the include-flag test, since the inner type test already
            // took the first else, so this branch serves the file as the response body and sets
            // its content type first. Container responses take the stored header object and string
            // directly; any other response fails the cast and gets setContentType instead, skipped
            // when the type is null.
            try {
              ((DorbevelHttpServletResponse)response).contentTypeHeader = file.contentType;
              ((DorbevelHttpServletResponse)response).contentType = file.contentTypeString;
            } catch (ClassCastException e) {
              if(file.contentType!=null)
                response.setContentType(file.contentType.toString());
            }
        
            if (request instanceof DorbevelHttpServletRequest  && 
                response instanceof DorbevelHttpServletResponse ) 
            {
              file.application.include(request,response,file.file,file.requestURI,false, file.fileInformation);                          
            } else {
              file.application.includeGeneric(request,response,file.file,file.requestURI,false, file.fileInformation);                          
            }
          }            
    } else {
      dorbevelRequest.currentPostFilterServlet.service(request,response);
    }

  }

  public void destroy() {
  }


}
