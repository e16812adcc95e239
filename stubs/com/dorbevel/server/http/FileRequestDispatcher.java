/*
 * Stand-in for the web container's dispatcher to a static file: the file, the
 * URI it was asked for, its attributes and its content type, both as a parsed
 * header value and as the string, held for the application that serves it.
 */
package com.dorbevel.server.http;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;

import org.springframework.util.MimeType;

public class FileRequestDispatcher
{
    public final HttpApplication application;
    public final File file;
    public final String requestURI;
    public final BasicFileAttributes fileInformation;
    public final MimeType contentType;
    public final String contentTypeString;

    public FileRequestDispatcher(HttpApplication application, File file, String requestURI, String contentType)
        throws IOException
    {
        this.application = application;
        this.file = file;
        this.requestURI = requestURI;
        this.fileInformation = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
        this.contentType = contentType == null ? null : MimeType.valueOf(contentType);
        this.contentTypeString = contentType;
    }
}
