package com.dorbevel.server.http;

import java.io.IOException;

/**
 * Writes the access log: one entry per answered request.
 */
public interface RequestLogger {
  public void log(DorbevelHttpServletRequest request, DorbevelHttpServletResponse response) throws IOException;

  public void flush();
}
