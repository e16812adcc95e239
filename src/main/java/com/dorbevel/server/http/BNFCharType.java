package com.dorbevel.server.http;

/**
 * Character classes of the HTTP grammar: token characters and linear white space.
 */
public class BNFCharType {
  private static final String SEPARATORS = "()<>@,;:\\\"/[]?={} \t";

  /**
   * Any US-ASCII character except controls and separators.
   */
  public static boolean isToken(char c) {
    return c > 31 && c < 127 && SEPARATORS.indexOf(c) < 0;
  }

  public static boolean isSpace(char c) {
    return c == ' ' || c == '\t';
  }
}
