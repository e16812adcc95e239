/*
 * Stand-in for the web container's session: a real servlet session (the
 * servlet API is handed on to spring-test's MockHttpSession) that knows the
 * web application it belongs to.
 */
package com.dorbevel.server.http;

import org.springframework.mock.web.MockHttpSession;

public class DorbevelHttpSession extends MockHttpSession
{
    public HttpApplication application;

    public DorbevelHttpSession(HttpApplication application)
    {
        this.application = application;
    }
}
