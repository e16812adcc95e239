/*
 * Stand-in for the web container's response: a real servlet response (the
 * servlet API is handed on to spring-test's MockHttpServletResponse) with the
 * fields the container code reads and writes, kept in step with the API:
 * the status, the content type and the output stream, which counts the bytes
 * written.
 */
package com.dorbevel.server.http;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;

import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.util.MimeType;

public class DorbevelHttpServletResponse extends MockHttpServletResponse
{
    /** 0 until a status is set. */
    public int status;
    public MimeType contentTypeHeader;
    public String contentType;
    public final Output out = new Output(super.getOutputStream());
    private PrintWriter writer;

    public void setStatus(int status)
    {
        super.setStatus(status);
        this.status = super.getStatus();
    }

    public void sendError(int status) throws IOException
    {
        super.sendError(status);
        this.status = status;
    }

    public void sendError(int status, String message) throws IOException
    {
        super.sendError(status, message);
        this.status = status;
    }

    public int getStatus()
    {
        return status != 0 ? status : super.getStatus();
    }

    /** Kept here alone: the mock's own setContentType needs spring-web, which is not on the class path. */
    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public String getContentType()
    {
        return contentType;
    }

    public ServletOutputStream getOutputStream()
    {
        return out;
    }

    public PrintWriter getWriter() throws UnsupportedEncodingException
    {
        if (writer == null)
            writer = new PrintWriter(new OutputStreamWriter(out, getCharacterEncoding()));
        return writer;
    }

    public void flushBuffer()
    {
        if (writer != null)
            writer.flush();
        super.flushBuffer();
    }

    /** The response body stream: passes bytes on to the response content and counts them. */
    public static class Output extends ServletOutputStream
    {
        private final OutputStream target;
        public int bytesWritten;

        Output(OutputStream target)
        {
            this.target = target;
        }

        public void write(int b) throws IOException
        {
            target.write(b);
            bytesWritten++;
        }

        public void flush() throws IOException
        {
            target.flush();
        }

        public boolean isReady()
        {
            return true;
        }

        public void setWriteListener(WriteListener listener)
        {
            throw new UnsupportedOperationException("blocking output only");
        }
    }
}
