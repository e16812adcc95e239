/*
 * Writes one access-log line per request: client address, " - - [", a timestamp, "] \"", the
 * request line as received, the status and the count of body bytes written. Each line is built in
 * a local 512-byte array that grows for long request lines, then appended to a shared 6000-byte
 * buffer that writeLog sends to the stream once it passes 3800 bytes, or on every line when
 * autoFlush is set. The timestamp block is rendered once per distinct
 * HttpDateFormat.currentTimeLong value and reused, under a lock on dateArray that also guards the
 * shared calendar.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ArrayUtils;
import com.dorbevel.util.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

class StandardRequestLogger implements RequestLogger {
  OutputStream out;
  /**
   * Pending log bytes, with pos marking their end; both change only inside the synchronized
   * writeLog and flush.
   */
  final byte[] buffer = new byte[6000];
  int pos;

  private final static byte[] DEFAULT_STATUS_LINE = "\" 200 ".getBytes();
  private final static byte[] NOT_MODIFIED_STATUS_LINE = "\" 304 ".getBytes();
  private final static String[] MONTH_NAME = new String[] {
    "Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"
  };

  private boolean autoFlush;

  /**
   * Fixed 39-byte template: bytes 0 to 5 and 36 to 38 are set once below, and appendTime fills the
   * 30 bytes between in the form dd/Mon/yyyy:hh:mm:ss.mmm +hhmm.
   */
  private byte[] dateArray = new byte[39];
  {
    dateArray[0] = ' ';
    dateArray[1] = '-';
    dateArray[2] = ' ';
    dateArray[3] = '-';
    dateArray[4] = ' ';
    dateArray[5] = '[';

    dateArray[36] = ']';
    dateArray[37] = ' ';
    dateArray[38] = '"';
  }

  /**
   * Time the template currently shows; appendTime returns its argument so it becomes the new cache
   * key.
   */
  private long currentTimeMillis;

  public StandardRequestLogger() {
  }

  public StandardRequestLogger (OutputStream out, boolean autoFlush) {
    this.autoFlush = autoFlush;
    this.out = out;
  }

  private GregorianCalendar calendar = new GregorianCalendar();
  private TimeZone timeZone = calendar.getTimeZone();

  public void log(DorbevelHttpServletRequest request, DorbevelHttpServletResponse response) throws IOException {
    // Local to each call, so only the date copy and writeLog need locking.
    byte lineBuffer[]=new byte[512];
    int linePos = 0;

    linePos = appendIP(lineBuffer,linePos,request.clientInetAddress);
    long currentTimeMillis;
    synchronized (dateArray) {
        // The template is re-rendered only when the clock value changed; the copy stays inside the
        // lock so another thread cannot rewrite the date midway through it.
        if ((currentTimeMillis = HttpDateFormat.currentTimeLong) != this.currentTimeMillis) {
            this.currentTimeMillis = appendTime(dateArray, 6, currentTimeMillis);
        }
        System.arraycopy(dateArray,0,lineBuffer,linePos,39);
        linePos+=39;
    }


    // When the two lengths differ, the output keeps headerLineRealLength bytes: the first real-9
    // from the start of the request line, then the final 9 bytes of the headerLineLength span.
    // With lengths 120 and 100, 91 leading bytes are copied, then span bytes 111 to 119 land in
    // output bytes 91 to 99.
    if (request.headerLineLength != request.headerLineRealLength) {
      byte[] input = request.getInput();
      // 496 is the 512-byte array less 16, so growth keeps 16 bytes after the request line for the
      // status, size and newline.
      if (linePos+request.headerLineRealLength > 496)
        lineBuffer = Arrays.copyOf(lineBuffer, linePos + request.headerLineRealLength + 16);
      System.arraycopy(input,request.headerStartPos,lineBuffer,linePos,request.headerLineRealLength-9);
      linePos+=request.headerLineRealLength;
      System.arraycopy(input,request.headerStartPos+request.headerLineLength-9,lineBuffer,linePos-9,9);

      // A final byte below 16, such as a line feed, means the copy ended in the line break, and
      // two bytes are dropped from the end.
      if (lineBuffer[linePos-1]<16) linePos -=2;
    } else {
      int len;
      byte input[] = request.getInput();
      len = request.headerLineLength;
      // unknown methods get their request line cut to 80 bytes
      if(request.method != "GET" && request.method != "POST" && request.method != "DELETE" && request.method != "CONNECT" && request.method != "HEAD" && request.method != "OPTIONS" && request.method != "PUT" && request.method != "TRACE")
        len = request.headerLineLength > 80 ? 80 : request.headerLineLength;
      if(linePos+len > 496)
      {
        byte newBuffer[] = new byte[linePos + len + 16];
        System.arraycopy(lineBuffer, 0, newBuffer, 0, linePos);
        System.arraycopy(input, request.headerStartPos, newBuffer, linePos, len);
        linePos += len;
        lineBuffer = newBuffer;
      } else
      {
        System.arraycopy(input, request.headerStartPos, lineBuffer, linePos, len);
        linePos += len;
      }

      if (lineBuffer[linePos-1]<16) linePos -=2;
    }

    // A status of 0 is logged as 200; 200 and 304 use prebuilt byte runs, and any other status is
    // written digit by digit, so 404 becomes quote, space, 404, space.
    if (response.status == 0 || response.status == 200) {
      System.arraycopy(DEFAULT_STATUS_LINE,0,lineBuffer,linePos,DEFAULT_STATUS_LINE.length);

      linePos+=DEFAULT_STATUS_LINE.length;
    } else if (response.status == 304) {
      System.arraycopy(NOT_MODIFIED_STATUS_LINE,0,lineBuffer,linePos,NOT_MODIFIED_STATUS_LINE.length);
      linePos += NOT_MODIFIED_STATUS_LINE.length;
    } else {
    lineBuffer[linePos++]='"';
    lineBuffer[linePos++]=' ';
    linePos = ArrayUtils.writeInt(lineBuffer,linePos,response.status);
    lineBuffer[linePos++]=' ';
    }

    // The size field is the count of bytes written through response.out.
    linePos = ArrayUtils.writeInt(lineBuffer,linePos,response.out.bytesWritten);

    lineBuffer[linePos++]='\n';

    writeLog(lineBuffer,linePos);
  }

 /**
  * The pos parameter is the line's length and shadows the buffer field, which is reached as
  * this.pos.
  */
 public synchronized void writeLog(byte[] buffer, int pos) throws IOException {
    // A line that does not fit follows the buffered bytes straight to the stream.
    if (this.pos+pos > this.buffer.length) {
      out.write(this.buffer,0,this.pos);
      this.pos=0;
      out.write(buffer,0,pos);
      return;
    }
    System.arraycopy(buffer,0,this.buffer,this.pos,pos);
    this.pos+=pos;


    // Flushing past 3800 bytes leaves room in the 6000-byte buffer for typical lines before the
    // direct-write path above is needed.
    if (this.pos>3800||autoFlush) {
      out.write(this.buffer,0,this.pos);
      this.pos=0;
    }
  }


  public synchronized void flush() {
    if (pos>0)
    try {
      // With no stream set, as after the no-argument constructor, pending bytes are discarded; an
      // IOException leaves pos unchanged, so the bytes stay pending.
      if (out != null)
        out.write(buffer,0,pos);
      pos = 0;
    } catch (IOException unknownIO) {
      // What can we do then ?
    }
  }

  public void setErrorLogger(Logger logger) {

  }

  /**
   * Writes the first four address bytes as dotted decimal with no leading zeros; each signed byte
   * is masked to 0 to 255, so byte -64 becomes 192 and takes three digits, while 7 takes one.
   */
  protected final int appendIP(byte[] buffer, int pos, InetAddress address) {
    byte[] ip = address.getAddress(); int ipPart;
    ipPart = (ip[0] & 255);
    if (ipPart>=100) buffer[pos++] = (byte) (((ipPart) / 100) + '0');
    if (ipPart>=10) buffer[pos++] = (byte) (((ipPart / 10) % 10) + '0');
    buffer[pos++] = (byte) (((ipPart) % 10) + '0');
    buffer[pos++] = (byte) '.';
    ipPart = (ip[1] & 255);
    if (ipPart>=100) buffer[pos++] = (byte) (((ipPart) / 100) + '0');
    if (ipPart>=10) buffer[pos++] = (byte) (((ipPart / 10) % 10) + '0');
    buffer[pos++] = (byte) (((ipPart) % 10) + '0');
    buffer[pos++] = (byte) '.';
    ipPart = (ip[2] & 255);
    if (ipPart>=100) buffer[pos++] = (byte) (((ipPart) / 100) + '0');
    if (ipPart>=10) buffer[pos++] = (byte) (((ipPart / 10) % 10) + '0');
    buffer[pos++] = (byte) (((ipPart) % 10) + '0');
    buffer[pos++] = (byte) '.';
    ipPart = (ip[3] & 255);
    if (ipPart>=100) buffer[pos++] = (byte) (((ipPart) / 100) + '0');
    if (ipPart>=10) buffer[pos++] = (byte) (((ipPart / 10) % 10) + '0');
    buffer[pos++] = (byte) (((ipPart) % 10) + '0');
    return pos;
  }

  /**
   * Called from log under the dateArray lock, since calendar is shared; it writes 30 bytes from
   * pos and returns time unchanged so the caller can cache it.
   */
  protected final long appendTime(byte[] dateArray,int pos,long time) {
    calendar.setTime(new Date(time));
    int d,m,y,h,mi,s,ms;
    int i;

    d = calendar.get(Calendar.DATE);
    dateArray[pos++]=(byte)(d/10 + '0');
    dateArray[pos++]=(byte)(d%10 + '0');
    dateArray[pos++]='/';

    // Calendar.MONTH is zero-based, so it indexes MONTH_NAME directly.
    m = calendar.get(Calendar.MONTH);
    dateArray[pos++]=(byte)MONTH_NAME[m].charAt(0);
    dateArray[pos++]=(byte)MONTH_NAME[m].charAt(1);
    dateArray[pos++]=(byte)MONTH_NAME[m].charAt(2);
    dateArray[pos++]='/';

    y = calendar.get(Calendar.YEAR);
    // Four digits, each reduced mod 10.
    dateArray[pos++]=(byte)(y/1000%10 + '0');
    dateArray[pos++]=(byte)(y/100%10 + '0');
    dateArray[pos++]=(byte)(y/10%10 + '0');
    dateArray[pos++]=(byte)(y%10 + '0');
    dateArray[pos++]=':';

    h = calendar.get(Calendar.HOUR_OF_DAY);
    dateArray[pos++]=(byte)(h/10 + '0');
    dateArray[pos++]=(byte)(h%10 + '0');
    dateArray[pos++]=':';

    mi = calendar.get(Calendar.MINUTE);
    dateArray[pos++]=(byte)(mi/10 + '0');
    dateArray[pos++]=(byte)(mi%10 + '0');
    dateArray[pos++]=':';

    s = calendar.get(Calendar.SECOND);
    dateArray[pos++]=(byte)(s/10 + '0');
    dateArray[pos++]=(byte)(s%10 + '0');

    ms = calendar.get(Calendar.MILLISECOND);
    dateArray[pos++]='.';
    dateArray[pos++]=(byte)(ms/100%10 + '0');
    dateArray[pos++]=(byte)(ms/10%10 + '0');
    dateArray[pos++]=(byte)(ms%10 + '0');

    dateArray[pos++]=' ';
    // The offset in force at that time, daylight saving included. For example, -19800000 ms is written as "-0530".
    i = timeZone.getOffset(time);
    if (i>=0) {
      dateArray[pos++]='+';
    } else {
      i = -i;
      dateArray[pos++]='-';
    }
    // offset in milliseconds written as hhmm
    dateArray[pos++]=(byte)(i/36000000%10 + '0');
    dateArray[pos++]=(byte)(i/3600000%10 + '0');
    // The mod 6 keeps the tens of minutes in 0 to 5; an offset of 3600000 ms comes out as the
    // digits 0, 1, 0, 0.
    dateArray[pos++]=(byte)(i/600000%6 + '0');
    dateArray[pos++]=(byte)(i/60000%10 + '0');

    return time;
  }


}
