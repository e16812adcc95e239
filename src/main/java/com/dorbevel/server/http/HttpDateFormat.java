package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServer;

/**
 * The clock of the HTTP server. currentTimeLong is refreshed every second by a task on the
 * server's thread pool, so request handling reads the time without asking the system.
 */
public class HttpDateFormat {
  public static volatile long currentTimeLong = System.currentTimeMillis();

  static {
    ApplicationServer.getInstance().getThreadPool().launch(new Runnable() {
      public void run() {
        try {
          while (true) {
            Thread.sleep(1000);
            currentTimeLong = System.currentTimeMillis();
          }
        } catch (InterruptedException e) {
        }
      }
    });
  }
}
