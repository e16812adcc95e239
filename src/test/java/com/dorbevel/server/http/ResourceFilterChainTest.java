/*
 * Tests ResourceFilterChain and RequestDispatcherFilter, which serve whatever the container
 * request holds: a file dispatcher or a servlet. Before each test a temporary file is written with
 * "hello", and it is deleted afterwards. fileRequest and servletRequest set these targets directly
 * on the request's fields. serve runs a request through the filter or the chain, then unwraps the
 * response to read what was written. The tests cover content type handling for forward and
 * include, and how the container request is found behind wrappers or through the server thread.
 */
package com.dorbevel.server.http;

import static org.junit.Assert.*;

import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServerThread;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.servlet.GenericServlet;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.ServletResponseWrapper;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponseWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ResourceFilterChainTest {
  private final HttpApplication application = new HttpApplication(new Application("h4-web", null));
  private File file;

  @Before
  public void writeFile() throws IOException {
    // A fresh file for each test, holding the five bytes the tests expect back as "hello".
    file = File.createTempFile("h4-page", ".txt");
    Files.write(file.toPath(), "hello".getBytes());
  }

  @After
  public void deleteFile() {
    file.delete();
  }

  private DorbevelHttpServletRequest fileRequest(boolean include, String contentType) throws IOException {
    DorbevelHttpServletRequest request = new DorbevelHttpServletRequest(InetAddress.getLoopbackAddress(),
        "GET /page.txt HTTP/1.1\r\n\r\n".getBytes());
    request.currentPostFilterFile = new FileRequestDispatcher(application, file, "/page.txt", contentType);
    // True marks an include, which the tests show leaves the response's content type unset.
    request.currentFilePostFilterInclude = include;
    return request;
  }

  private static DorbevelHttpServletRequest servletRequest(final String text) {
    DorbevelHttpServletRequest request = new DorbevelHttpServletRequest();
    request.currentPostFilterServlet = new GenericServlet() {
      public void service(ServletRequest req, ServletResponse res) throws IOException {
        res.getWriter().print(text);
      }
    };
    return request;
  }

  private static String serve(boolean viaFilter, ServletRequest request, ServletResponse response)
      throws Exception {
    // The filter gets a null FilterChain, so it has to serve the request itself; passing the
    // request on would fail.
    if (viaFilter)
      RequestDispatcherFilter.INSTANCE.doFilter(request, response, null);
    else
      ResourceFilterChain.INSTANCE.doFilter(request, response);
    // Either path may wrap the response, so the wrappers are peeled off to reach the mock
    // underneath and read its content.
    while (response instanceof ServletResponseWrapper)
      response = ((ServletResponseWrapper) response).getResponse();
    return ((MockHttpServletResponse) response).getContentAsString();
  }

  private static HttpServletRequestWrapper wrap(ServletRequest request) {
    return new HttpServletRequestWrapper((HttpServletRequest) request);
  }

  @Test
  public void filterPassesWrappedRequestToTheChainEnd() throws Exception {
    DorbevelHttpServletResponse response = new DorbevelHttpServletResponse();
    // The container request is found behind the wrapper; bytesWritten counts the five bytes of
    // "hello".
    ResourceFilterChain.INSTANCE.doFilter(wrap(fileRequest(false, "text/plain")), response);
    assertEquals("hello", response.getContentAsString());
    assertEquals("text/plain", response.getContentType());
    assertEquals(5, response.out.bytesWritten);
  }

  @Test
  public void forwardSetsContentTypeIncludeLeavesIt() throws Exception {
    // The filter and the chain must behave the same in every case below.
    for (boolean viaFilter : new boolean[] {true, false}) {
      DorbevelHttpServletResponse response = new DorbevelHttpServletResponse();
      assertEquals("hello", serve(viaFilter, fileRequest(false, "text/plain"), response));
      assertEquals("text/plain", response.getContentType());

      response = new DorbevelHttpServletResponse();
      assertEquals("hello", serve(viaFilter, fileRequest(true, "text/plain"), response));
      assertNull(response.getContentType());

      // a response of another kind gets setContentType, or nothing when no type is known
      response = new DorbevelHttpServletResponse();
      assertEquals("hello", serve(viaFilter, fileRequest(false, "text/plain"), new HttpServletResponseWrapper(response)));
      assertEquals("text/plain", response.getContentType());
      response = new DorbevelHttpServletResponse();
      assertEquals("hello", serve(viaFilter, fileRequest(false, null), new HttpServletResponseWrapper(response)));
      assertNull(response.getContentType());

      assertEquals("from servlet", serve(viaFilter, servletRequest("from servlet"), new DorbevelHttpServletResponse()));
    }
    // A request with neither a file nor a servlet writes nothing.
    assertEquals("", serve(false, new DorbevelHttpServletRequest(), new MockHttpServletResponse()));
  }

  @Test
  public void containerRequestIsFoundThroughWrappersOrTheServerThread() throws Exception {
    final DorbevelHttpServletRequest fileRequest = fileRequest(false, "text/plain");
    FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
      public String call() throws Exception {
        // Through the chain, a doubly wrapped container request is unwrapped and serves its file.
        // A mock request, wrapped or not, falls back to the request held by the server thread's
        // HTTP handler. So does the filter when given a wrapped container request, so each of
        // those gives "thread".
        return serve(false, wrap(wrap(fileRequest)), new DorbevelHttpServletResponse())
            + "|" + serve(false, wrap(new MockHttpServletRequest()), new MockHttpServletResponse())
            + "|" + serve(false, new MockHttpServletRequest(), new MockHttpServletResponse())
            + "|" + serve(true, wrap(fileRequest), new MockHttpServletResponse());
      }
    });
    // The task must run on an ApplicationServerThread so that the handler's request set on the
    // next line is the fallback.
    ApplicationServerThread thread = new ApplicationServerThread(task);
    thread.httpHandler.request = servletRequest("thread");
    thread.start();
    // get waits for the task and rethrows any failure inside it.
    assertEquals("hello|thread|thread|thread", task.get());
  }
}
