/*
 * Stand-in for the server engine's HTTP connection handler: it holds the
 * container request being served on its thread.
 */
package com.dorbevel.server.http;

public class HttpRequestHandler
{
    public DorbevelHttpServletRequest request;
}
