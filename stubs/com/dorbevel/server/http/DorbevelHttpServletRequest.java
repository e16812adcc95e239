/*
 * Stand-in for the web container's request: a real servlet request (the
 * servlet API is handed on to spring-test's MockHttpServletRequest) with the
 * fields the container code reads.
 */
package com.dorbevel.server.http;

import org.springframework.mock.web.MockHttpServletRequest;

public class DorbevelHttpServletRequest extends MockHttpServletRequest
{
}
