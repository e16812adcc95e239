/*
 * Stand-in for the web container's request: a real servlet request (the
 * servlet API is handed on to spring-test's MockHttpServletRequest) with the
 * fields the container code reads. A request read from raw bytes takes its
 * method, URI and protocol from the request line; the access log copies that
 * line from the input.
 */
package com.dorbevel.server.http;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import javax.servlet.Servlet;

import org.springframework.mock.web.MockHttpServletRequest;

public class DorbevelHttpServletRequest extends MockHttpServletRequest
{
    /** The target recorded for the end of the filter chain: a file, else a servlet. */
    public FileRequestDispatcher currentPostFilterFile;
    public boolean currentFilePostFilterInclude;
    public Servlet currentPostFilterServlet;

    public InetAddress clientInetAddress;
    /** The method name, interned so the container compares it by identity. */
    public String method;
    private byte[] input;
    /** Where the request line starts in the input, its stored length and its length as logged. */
    public int headerStartPos;
    public int headerLineLength;
    public int headerLineRealLength;

    public DorbevelHttpServletRequest()
    {
    }

    public DorbevelHttpServletRequest(InetAddress client, byte[] input)
    {
        this.input = input;
        clientInetAddress = client;
        setRemoteAddr(client.getHostAddress());
        int end = 0;
        while (end < input.length && input[end] != '\r' && input[end] != '\n')
            end++;
        headerLineLength = headerLineRealLength = end;
        String[] parts = new String(input, 0, end, StandardCharsets.ISO_8859_1).split(" ");
        setMethod(parts[0]);
        setRequestURI(parts[1]);
        setProtocol(parts[2]);
    }

    public void setMethod(String method)
    {
        super.setMethod(method);
        this.method = method == null ? null : method.intern();
    }

    public byte[] getInput()
    {
        return input;
    }
}
