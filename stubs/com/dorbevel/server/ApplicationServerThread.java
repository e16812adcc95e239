/*
 * Stand-in for the server engine's request thread: a thread whose HTTP
 * handler holds the request it is serving.
 */
package com.dorbevel.server;

import com.dorbevel.server.http.HttpRequestHandler;

public class ApplicationServerThread extends Thread
{
    public HttpRequestHandler httpHandler = new HttpRequestHandler();

    public ApplicationServerThread(Runnable target)
    {
        super(target);
    }
}
