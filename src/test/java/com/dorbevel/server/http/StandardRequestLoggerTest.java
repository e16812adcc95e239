/*
 * Tests StandardRequestLogger's line format: client address, two dashes, the bracketed time with
 * milliseconds and zone offset, the quoted request line, then status and byte count. It also
 * covers how long request lines are logged or cut, and how a logger built with false buffers its
 * lines. Helpers build a parsed request from one request line and return the logged text, or just
 * its tail from the first quote.
 */
package com.dorbevel.server.http;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class StandardRequestLoggerTest {

  private static DorbevelHttpServletRequest request(String line) {
    // The request is parsed from these bytes, with the loopback address as the client.
    return new DorbevelHttpServletRequest(InetAddress.getLoopbackAddress(), (line + "\r\nHost: localhost\r\n\r\n").getBytes());
  }

  private static String log(DorbevelHttpServletRequest request, DorbevelHttpServletResponse response) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // With true, each line reaches the stream as soon as it is logged, unlike the buffered logger
    // in the last test.
    new StandardRequestLogger(out, true).log(request, response);
    return out.toString();
  }

  private static String logTail(String line, int status) throws Exception {
    DorbevelHttpServletResponse response = new DorbevelHttpServletResponse();
    // A 404 goes through sendError and other non-zero statuses through setStatus; 0 leaves the
    // default, which is logged as 200.
    if (status == 404)
      response.sendError(status);
    else if (status != 0)
      response.setStatus(status);
    String logged = log(request(line), response);
    // Drops the address and time, which vary between runs.
    return logged.substring(logged.indexOf('"'));
  }

  @Test
  public void logsOneLineDatedNow() throws Exception {
    DorbevelHttpServletResponse response = new DorbevelHttpServletResponse();
    response.setStatus(200);
    response.getOutputStream().write("hello".getBytes());
    TimeZone zone = TimeZone.getDefault();
    String line;
    try {
      // The pattern below expects the fixed +0930 offset of this zone.
      TimeZone.setDefault(TimeZone.getTimeZone("Australia/Darwin"));
      line = log(request("GET /index.html HTTP/1.1"), response);

      // the offset in force at the time: summer time in July, standard time in January
      TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
      StandardRequestLogger logger = new StandardRequestLogger(new ByteArrayOutputStream(), true);
      byte[] date = new byte[30];
      logger.appendTime(date, 0, 1721044800000L);
      assertEquals("15/Jul/2024:14:00:00.000 +0200", new String(date));
      logger.appendTime(date, 0, 1705320000000L);
      assertEquals("15/Jan/2024:13:00:00.000 +0100", new String(date));
    } finally {
      TimeZone.setDefault(zone);
    }
    Matcher m = Pattern.compile("127\\.0\\.0\\.1 - - \\[(../.../....:..:..:..\\.... \\+0930)\\] \"GET /index.html HTTP/1.1\" 200 5\n").matcher(line);
    assertTrue(line, m.matches());
    long logged = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss.SSS Z", Locale.US).parse(m.group(1)).getTime();
    // The logged time must be within three seconds of now.
    assertTrue(line, Math.abs(System.currentTimeMillis() - logged) < 3000);
  }

  @Test
  public void statusForms() throws Exception {
    assertEquals("\"GET / HTTP/1.1\" 200 0\n", logTail("GET / HTTP/1.1", 0));
    assertEquals("\"GET / HTTP/1.1\" 304 0\n", logTail("GET / HTTP/1.1", 304));
    assertEquals("\"GET / HTTP/1.1\" 404 0\n", logTail("GET / HTTP/1.1", 404));
  }

  @Test
  public void requestLineCutOrShortened() throws Exception {
    char[] path = new char[600];
    Arrays.fill(path, 'a');
    String longGet = "GET /" + new String(path) + " HTTP/1.1";
    assertEquals("\"" + longGet + "\" 200 0\n", logTail(longGet, 0));
    String propfind = "PROPFIND /" + new String(path) + " HTTP/1.1";
    // The 600-character GET line is logged whole, while the PROPFIND line is cut to its first 80
    // characters.
    assertEquals("\"" + propfind.substring(0, 80) + "\" 200 0\n", logTail(propfind, 0));

    // the URI decoded in place leaves the line two bytes shorter than stored
    DorbevelHttpServletRequest decoded = request("GET /a%20b" + new String(path) + ".html HTTP/1.1");
    System.arraycopy("GET /a b".getBytes(), 0, decoded.getInput(), 0, 8);
    // Only the URI bytes are shifted two places left, and headerLineRealLength is reduced by the
    // same two.
    System.arraycopy(decoded.getInput(), 10, decoded.getInput(), 8, 605);
    decoded.headerLineRealLength -= 2;
    String line = log(decoded, new DorbevelHttpServletResponse());
    assertTrue(line, line.endsWith("\"GET /a b" + new String(path) + ".html HTTP/1.1\" 200 0\n"));
  }

  @Test
  public void bufferedLinesReachTheStreamPast3800BytesOrOnFlush() throws Exception {
    DorbevelHttpServletRequest request = request("GET /index.html HTTP/1.1");
    DorbevelHttpServletResponse response = new DorbevelHttpServletResponse();
    int lineLength = log(request, response).length();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    RequestLogger logger = new StandardRequestLogger(out, false);
    int total = 0;
    // Lines are logged until the first write reaches the stream; that write must not come before
    // more than 3800 bytes are logged, and it must carry everything buffered.
    while (out.size() == 0) {
      assertTrue(total <= 3800);
      logger.log(request, response);
      total += lineLength;
    }
    assertTrue(total > 3800);
    assertEquals(total, out.size());
    // The next line is buffered again until flush writes it.
    logger.log(request, response);
    assertEquals(total, out.size());
    logger.flush();
    assertEquals(total + lineLength, out.size());

    // a line longer than the buffer is written after what is buffered
    logger.log(request, response);
    char[] path = new char[7000];
    Arrays.fill(path, 'a');
    DorbevelHttpServletRequest longRequest = request("GET /" + new String(path) + " HTTP/1.1");
    logger.log(longRequest, response);
    // A line longer than the buffer still reaches the stream, after the short line that was
    // buffered before it.
    assertEquals(total + 2 * lineLength + log(longRequest, response).length(), out.size());
    String[] lines = out.toString().split("\n");
    assertTrue(lines[lines.length - 2].endsWith("\"GET /index.html HTTP/1.1\" 200 0"));
    assertTrue(lines[lines.length - 1].endsWith("\"GET /" + new String(path) + " HTTP/1.1\" 200 0"));
  }
}
